/*
 * Tests the reset through the screen's box and button. Each test builds the same world and
 * previews the stronghold, because a reset acts on the previewed target. Success replaces the
 * structure's containers, can remove mobs that have no owner, uses one item and reports counts in
 * the action bar. Each failure leaves items, mobs and the world alone, shows its own message and
 * clears the client preview.
 */
package org.hp.structure_rewind;

import static org.hp.structure_rewind.TestWorld.piece;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

import org.hp.structure_rewind.client.ClientPreviewState;
import org.hp.structure_rewind.network.NetworkHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reset re-places the structure the player stands in. */
class ResetTest {
    /**
     * Inside the corridor piece (x 10 to 19, z 0 to 4, y 60 to 64), so the reset is expected to
     * place a chest here.
     */
    private static final BlockPos CHEST = new BlockPos(10, 61, 0);

    /**
     * m_21805_ returns a new non-null UUID on every call, so the pet always has an owner and must
     * survive a reset that removes mobs.
     */
    private static final class Pet extends Mob implements OwnableEntity {
        private Pet(Level level) {
            super(level);
        }

        @Override
        public UUID m_21805_() {
            return UUID.randomUUID();
        }
    }

    /** A stronghold over chunks 0 and 1 with a chest in its corridor, a wild mob and a pet inside, and a wild mob outside. */
    private static TestWorld world(Path configFolder) throws Exception {
        TestWorld world = new TestWorld(configFolder);
        world.structure("minecraft:stronghold", piece("minecraft:shs", 0, 0, 9, 9), piece("minecraft:shcc", 10, 0, 19, 4, "Chest"));
        List<Mob> mobs = List.of(new Mob(world.level), new Pet(world.level), new Mob(world.level));
        for (int index = 0; index < 3; index++) {
            // x 5.5 and 7.5 lie inside the first piece; x 50.5 lies outside every piece, so that
            // mob never counts.
            mobs.get(index).setPos(List.of(5.5D, 7.5D, 50.5D).get(index), 61.0D, 5.5D);
            world.level.addFreshEntity(mobs.get(index));
        }
        world.open();
        world.preview(0);
        return world;
    }

    @Test
    void resetWithTheBoxTickedPutsTheLootedChestBackAndRemovesOnlyOwnerlessMobs() throws Exception {
        TestWorld world = world(Path.of("target", "no-config"));
        List<Entity> mobs = List.copyOf(world.level.getEntities());
        // m_7731_ changes the block at the chest position first, so no container stands there when
        // the reset runs.
        world.level.m_7731_(CHEST, Blocks.f_50016_.m_49966_(), 3);

        world.click(161, 251);
        world.click(161, 275);

        // No chest stood, so 0 containers; the wild mob inside is the 1 mob removed. The boxes
        // reach x 19, which lies in chunk 1 (16 to 31), so 2 chunks.
        assertEquals("Reset minecraft:stronghold: cleared 0 containers and 1 mobs across 2 chunks.", world.client.overlayMessage.getString());
        assertSame(Blocks.CHEST, world.level.m_8055_(CHEST).getBlock());
        assertInstanceOf(RandomizableContainerBlockEntity.class, world.level.m_7702_(CHEST));
        // The pet and the mob outside are what remain, in their original order.
        assertEquals(mobs.subList(1, 3), world.level.getEntities());
        assertEquals(1, world.items.getCount());
    }

    @Test
    void withoutTheTickTheMobsStayAndAStandingChestIsClearedAndPlacedAgain() throws Exception {
        TestWorld world = world(Path.of("target", "no-config"));

        // The box is not ticked, so no mob is removed, and the chest still standing is counted as
        // one container cleared before it is placed again.
        world.click(161, 275);

        assertEquals("Reset minecraft:stronghold: cleared 1 containers and 0 mobs across 2 chunks.", world.client.overlayMessage.getString());
        assertSame(Blocks.CHEST, world.level.m_8055_(CHEST).getBlock());
        assertEquals(3, world.level.getEntities().size());
    }

    @Test
    void eachFailureShowsItsOwnMessageKeepsTheItemAndClearsThePreview(@TempDir Path folder) throws Exception {
        // LinkedHashMap keeps the failures in insertion order, and each one gets a fresh world.
        // Moving to z 37.5 puts the player 33 blocks from where the item was used.
        Map<Breakage, String> failures = new LinkedHashMap<>();
        failures.put(world -> world.player.setLevel(world.server.createLevel(Level.NETHER, 1L)), "You are no longer in the structure's dimension.");
        failures.put(world -> world.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_), "Hold Structure Rewind in the hand you used it with.");
        failures.put(world -> world.player.setPos(4.5D, 61.0D, 37.5D), "You are too far from where you used Structure Rewind.");
        failures.put(world -> world.level.m_7726_().unload(new ChunkPos(1, 0)), "Part of the structure is not loaded.");
        failures.put(world -> {
            Files.writeString(folder.resolve("structure_rewind-server.toml"), "blacklist = [\"minecraft:stronghold\"]\n");
            world.server.reloadConfigs();
        }, "That structure is no longer here or is not allowed.");

        for (Map.Entry<Breakage, String> failure : failures.entrySet()) {
            TestWorld world = world(folder);
            failure.getKey().apply(world);
            world.click(161, 251);
            world.click(161, 275);
            assertFailed(world, failure.getValue());
        }

        TestWorld world = world(Path.of("target", "no-config"));
        // The list holds only target 0, so asking to reset target 1 directly must fail with the
        // not-here message.
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.ResetStructurePacket(world.player.f_36096_.f_38840_, 1, true));
        assertFailed(world, "That structure is no longer here or is not allowed.");
    }

    private interface Breakage {
        void apply(TestWorld world) throws Exception;
    }

    private static void assertFailed(TestWorld world, String message) {
        assertEquals(message, world.client.overlayMessage.getString());
        // Two items means none was used, and three entities means no mob was removed.
        assertEquals(2, world.items.getCount());
        assertEquals(3, world.level.getEntities().size());
        assertTrue(ClientPreviewState.previewBlocks().isEmpty());
        assertNull(ClientPreviewState.totalBox());
    }
}
