/*
 * Sets up a fresh game for each test and offers the steps the tests repeat. The constructor loads
 * the mod, starts a server on the given config folder, creates the overworld and joins the player
 * holding the item. It then empties the shared channel record, so each test sees only its own
 * packets. The other methods add structure starts, open the selector, click at panel offsets, run
 * a preview to completion and filter the recorded packets by type.
 */
package org.hp.structure_rewind;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.hp.structure_rewind.client.StructureRewindScreen;
import org.hp.structure_rewind.network.NetworkHandler;

/** The game's part for the tests: the mod loaded, a server started, and a player at (4.5, 61, 4.5) holding two items. */
final class TestWorld {
    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;
    final Minecraft client = Minecraft.m_91087_();
    /**
     * The very stack put in the hand, kept so tests can read its count after a reset uses one.
     */
    final ItemStack items;

    TestWorld(Path configFolder) throws Exception {
        ModLoader.load();
        server = new MinecraftServer(configFolder);
        level = server.createLevel(Level.OVERWORLD, 7L);
        player = server.join("Tester", level, 4.5D, 61.0D, 4.5D);
        items = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("structure_rewind:structure_rewind")), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, items);
        // CHANNEL.received is static and kept across worlds, so without this a test would see
        // packets from earlier ones.
        NetworkHandler.CHANNEL.received.clear();
    }

    TestWorld() throws Exception {
        this(Path.of("target", "no-config"));
    }

    /** Generates a start of the structure with that id; each piece box spans y 60 to 64 unless given in full. */
    StructureStart structure(String id, StructurePiece... pieces) {
        Registry<Structure> registry = server.registryAccess().m_175515_(Registries.f_256944_);
        ResourceLocation location = new ResourceLocation(id);
        // The id is looked up first, so a second start of the same structure reuses one registry
        // entry instead of registering it again.
        Structure structure = registry.m_7745_(location) == null ? registry.register(location, new Structure()) : registry.m_7745_(location);
        StructureStart start = new StructureStart(structure, new ChunkPos(0, 0), List.of(pieces));
        level.addStructure(start);
        return start;
    }

    static StructurePiece piece(String type, int minX, int minZ, int maxX, int maxZ, String... fields) {
        // y 60 to 64 holds the player's y of 61, so any piece whose x and z cover (4.5, 4.5)
        // contains the player.
        return new StructurePiece(type, new BoundingBox(minX, 60, minZ, maxX, 64, maxZ), fields);
    }

    StructureRewindScreen open() {
        client.useItem(InteractionHand.MAIN_HAND);
        // The cast assumes the use opened the selector; a use that opens nothing leaves the screen
        // null.
        return (StructureRewindScreen) client.screen;
    }

    /** A left click at x, y from the panel's corner: rows at (20, 40 + 18 * row), the box at (161, 251), Reset at (161, 275). */
    boolean click(int x, int y) {
        StructureRewindScreen screen = (StructureRewindScreen) client.screen;
        return screen.m_6375_(screen.getGuiLeft() + x, screen.getGuiTop() + y, 0);
    }

    /** Clicks the row and runs server ticks until the preview is complete; returns the ticks run. */
    int preview(int row) {
        click(20, 40 + 18 * row);
        int ticks = 0;
        // If the click sent no preview at all, last is null and the loop returns 0 without
        // ticking; otherwise it ticks until the newest preview packet is complete.
        for (NetworkHandler.StructurePreviewPacket last; (last = last(NetworkHandler.StructurePreviewPacket.class)) != null && !last.complete(); ticks++) {
            server.tick();
        }
        return ticks;
    }

    <T> List<T> received(Class<T> type) {
        // Keeps arrival order, so the last element is the newest message of that type.
        return NetworkHandler.CHANNEL.received.stream().filter(type::isInstance).map(type::cast).toList();
    }

    <T> T last(Class<T> type) {
        List<T> messages = received(type);
        // Returns null rather than throwing when nothing of that type has arrived, which preview
        // relies on to stop.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
