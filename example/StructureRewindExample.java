// The example: plays the game's part for Structure Rewind on the stand-in host in stubs/ (not the game) and prints what the mod did.
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.hp.structure_rewind.network.NetworkHandler;

/**
 * Builds one world by hand and drives it as a player would: open the selector, preview the first
 * row, then tick the box and press Reset, printing what each step left behind.
 */
public final class StructureRewindExample {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        // The server reads structure_rewind-server.toml from this folder, so a whitelist or
        // blacklist there decides whether the stronghold below is listed at all.
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "serverconfig"));
        ServerLevel level = server.createLevel(Level.OVERWORLD, 42L);
        Structure stronghold = server.registryAccess().m_175515_(Registries.f_256944_).register(new ResourceLocation("stronghold"), new Structure());
        // The chest piece spans x 10 to 19 and z 0 to 4, so the chest position (10, 61, 0) set
        // later lies inside it, and its "Chest" field marks that piece as holding the container.
        level.addStructure(new StructureStart(stronghold, new ChunkPos(0, 0), List.of(
                new StructurePiece("minecraft:shs", new BoundingBox(0, 60, 0, 9, 64, 9)),
                new StructurePiece("minecraft:shcc", new BoundingBox(10, 60, 0, 19, 64, 4), "Chest"))));
        // At (5.5, 61, 5.5) the zombie stands inside the first piece's box (0 to 9 on x and z, 60
        // to 64 on y), so a reset with the box ticked can remove it.
        Mob zombie = new Mob(level);
        zombie.setPos(5.5D, 61.0D, 5.5D);
        level.addFreshEntity(zombie);
        // The player joins at (4.5, 61, 4.5), inside the first piece, which is what lets the
        // stronghold be listed when the item is used.
        ServerPlayer player = server.join("Alex", level, 4.5D, 61.0D, 4.5D);
        // Three items are put in the main hand; a successful reset uses one, so the printout
        // should show 2.
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("structure_rewind:structure_rewind")), 3));

        Minecraft client = Minecraft.m_91087_();
        client.useItem(InteractionHand.MAIN_HAND);
        System.out.println("Screen texts: " + client.render().texts);
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) client.screen;
        // Panel offset (20, 40) is the first row; clicking it selects that target and sends a
        // SelectStructurePacket asking for a preview.
        client.screen.m_6375_(screen.getGuiLeft() + 20, screen.getGuiTop() + 40, 0);
        List<Object> received = NetworkHandler.CHANNEL.received;
        // Nothing received means the click hit no row, because a click on an empty row sends no
        // packet.
        if (received.isEmpty()) {
            System.out.println("No structure listed here, nothing to preview or reset.");
            return;
        }
        int ticks = 0;
        // The loop stops as soon as the newest message is not a preview packet or the preview
        // reports complete; ticks counts the server ticks that took, one batch per tick.
        for (; received.get(received.size() - 1) instanceof NetworkHandler.StructurePreviewPacket packet && !packet.complete(); ticks++) {
            server.tick();
        }
        // render draws the preview blocks into the screen, and renderLevel draws the outline boxes
        // in the world view relative to the camera.
        client.render();
        client.renderLevel();
        System.out.println("After " + ticks + " server ticks the screen drew " + client.m_91289_().drawn.size()
                + " blocks and the world view these boxes around the camera: " + LevelRenderer.drawnBoxes);

        BlockPos chest = new BlockPos(10, 61, 0);
        // m_7731_ changes the block at the chest position before the reset, so the check further
        // down shows whether the reset put a chest back there.
        level.m_7731_(chest, Blocks.f_50016_.m_49966_(), 3);
        // Offset (161, 251) is the box that makes the reset also remove mobs; (161, 275) is the
        // Reset button.
        client.screen.m_6375_(screen.getGuiLeft() + 161, screen.getGuiTop() + 251, 0);
        client.screen.m_6375_(screen.getGuiLeft() + 161, screen.getGuiTop() + 275, 0);
        System.out.println("Action bar: " + client.overlayMessage);
        System.out.println("Items left: " + player.m_21120_(InteractionHand.MAIN_HAND).getCount());
        System.out.println("Chest stands again: " + (level.m_8055_(chest).getBlock() == Blocks.CHEST));
        System.out.println("Mobs left: " + level.getEntities().size());
    }
}
