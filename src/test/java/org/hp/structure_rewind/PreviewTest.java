/*
 * Follows a preview from selection to drawing. Selecting a row makes the server stream the
 * structure's non-air blocks, one packet at once and then one batch per server tick. Blocks are
 * given relative to the lower corner of the start's box. ClientPreviewState collects the batches,
 * and both the screen and the world view read from it. Batches for another container or target are
 * dropped, and leaving the dimension clears the outline. The last test round-trips each packet
 * type through the channel.
 */
package org.hp.structure_rewind;

import static org.hp.structure_rewind.TestWorld.piece;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

import org.hp.structure_rewind.client.ClientPreviewState;
import org.hp.structure_rewind.network.NetworkHandler;
import org.hp.structure_rewind.network.NetworkHandler.PreviewBlock;
import org.hp.structure_rewind.network.NetworkHandler.StructurePreviewPacket;
import org.junit.jupiter.api.Test;

/** The preview, from the select packet to what the screen and the world view draw. */
class PreviewTest {
    @Test
    void aSelectedStructureStreamsOneBatchATickAndIsDrawnInTheScreenAndTheWorld() throws Exception {
        TestWorld world = new TestWorld();
        // The two pieces overlap on x 10 to 15, so the start's total box runs from x 0 to 29 and z
        // 0 to 15, larger than either piece.
        StructureStart start = world.structure("minecraft:stronghold",
                piece("minecraft:shs", 0, 0, 15, 15), piece("minecraft:shcc", 10, 0, 29, 9, "Chest"));
        world.open();

        // Three ticks after the click: one packet goes out on selection and one per tick, so four
        // packets in all. The extra tick checks that nothing follows the complete packet.
        assertEquals(3, world.preview(0));
        world.server.tick();
        List<StructurePreviewPacket> packets = world.received(StructurePreviewPacket.class);
        // Only the first packet replaces what the client holds; every later one appends, and only
        // the last is marked complete.
        assertEquals(List.of(false, true, true, true), packets.stream().map(StructurePreviewPacket::append).toList());
        assertEquals(List.of(false, false, false, true), packets.stream().map(StructurePreviewPacket::complete).toList());

        BoundingBox box = start.m_73601_();
        // Expected holds each position in the total box where m_60795_ is false, offset from the
        // box's lower corner, which is the form the preview blocks use.
        Set<List<Integer>> expected = new HashSet<>();
        for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
            for (int y = box.m_162396_(); y <= box.m_162400_(); y++) {
                for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
                    if (!world.level.m_8055_(new BlockPos(x, y, z)).m_60795_()) {
                        expected.add(List.of(x - box.m_162395_(), y - box.m_162396_(), z - box.m_162398_()));
                    }
                }
            }
        }
        List<PreviewBlock> blocks = ClientPreviewState.previewBlocks();
        assertEquals(expected.size(), blocks.size());
        assertEquals(expected, blocks.stream().map(block -> List.of(block.x(), block.y(), block.z())).collect(Collectors.toSet()));

        world.client.render();
        List<BlockRenderDispatcher.DrawnBlock> drawn = world.client.m_91289_().drawn;
        // Drawn blocks come in the same order as the preview blocks, which is why indexOf on the
        // preview list finds each block's drawn entry.
        assertEquals(expected.size(), drawn.size());
        // GUI y grows downwards, so of two blocks in one column the upper one is drawn nearer the top.
        PreviewBlock top = blocks.stream().max(Comparator.comparingInt(PreviewBlock::y)).orElseThrow();
        PreviewBlock bottom = blocks.stream().filter(block -> block.x() == top.x() && block.z() == top.z()).min(Comparator.comparingInt(PreviewBlock::y)).orElseThrow();
        assertTrue(drawn.get(blocks.indexOf(top)).position().y() < drawn.get(blocks.indexOf(bottom)).position().y());
        world.client.renderLevel();
        // The world view outlines the total box first and then each piece box in piece order.
        List<BoundingBox> outlined = List.of(box, start.m_73602_().get(0).m_73547_(), start.m_73602_().get(1).m_73547_());
        assertEquals(outlined.stream().map(PreviewTest::fromCamera).toList(), LevelRenderer.drawnBoxes);
    }

    @Test
    void lateBatchesForAnotherTargetOrContainerAreDropped() throws Exception {
        TestWorld world = previewedStronghold();
        StructurePreviewPacket last = world.last(StructurePreviewPacket.class);
        int held = ClientPreviewState.previewBlocks().size();

        // One fake packet keeps the container but names target 1; the other names target 0 in
        // container id + 1. Each is complete and appends a block, yet the held count must not
        // change.
        for (int[] ids : new int[][] {{last.containerId(), 1}, {last.containerId() + 1, 0}}) {
            NetworkHandler.sendToPlayer(world.player, new StructurePreviewPacket(ids[0], ids[1], last.dimension(), last.totalBox(),
                    last.pieces(), 1, true, true, List.of(new PreviewBlock(0, 1, 0, 1))));
        }
        assertEquals(held, ClientPreviewState.previewBlocks().size());
    }

    @Test
    void leavingTheDimensionClearsTheOutline() throws Exception {
        TestWorld world = previewedStronghold();

        // Giving the client a Nether level makes the next renderLevel notice the preview's
        // dimension no longer matches and drop it.
        world.client.f_91073_ = new ClientLevel(Level.NETHER);
        world.client.renderLevel();

        assertTrue(LevelRenderer.drawnBoxes.isEmpty());
        assertNull(ClientPreviewState.totalBox());
    }

    @Test
    void everyPacketReadsBackAsItWasWritten() throws Exception {
        TestWorld world = new TestWorld();
        // 300 and 70000 do not fit one and two bytes, and the box reaches ±30000000 and negative
        // coordinates, so any field written narrower than an int would not read back equal.
        List<Object> sent = List.of(new NetworkHandler.SelectStructurePacket(300, 70000),
                new NetworkHandler.ResetStructurePacket(300, 2, true),
                new StructurePreviewPacket(300, 3, new ResourceLocation("the_nether"), new BoundingBox(-30000000, -64, 5, 40, 319, 2000000),
                        List.of(new BoundingBox(-1, -2, -3, 4, 5, 6)), 2, true, false, List.of(new PreviewBlock(-1, 300, 128, 70000))));
        NetworkHandler.CHANNEL.sendToServer(sent.get(0));
        NetworkHandler.CHANNEL.sendToServer(sent.get(1));
        NetworkHandler.sendToPlayer(world.player, sent.get(2));
        NetworkHandler.sendToPlayer(world.player, new NetworkHandler.ResetResultPacket(300, true,
                Component.m_237110_("message.structure_rewind.reset_success", Component.m_237113_("x:y"), 1, 2, 3)));

        // Received is compared with what was sent by equals, so each record type must round-trip
        // every field.
        assertEquals(sent, NetworkHandler.CHANNEL.received.subList(0, 3));
        NetworkHandler.ResetResultPacket result = world.last(NetworkHandler.ResetResultPacket.class);
        // The message is checked after translation, so the reset_success key must exist in the
        // language file with its four arguments in this order.
        assertEquals(List.of(300, true, "Reset x:y: cleared 1 containers and 2 mobs across 3 chunks."),
                List.of(result.containerId(), result.success(), result.message().getString()));
    }

    private static TestWorld previewedStronghold() throws Exception {
        TestWorld world = new TestWorld();
        world.structure("minecraft:stronghold", piece("minecraft:shs", 0, 0, 9, 9));
        world.open();
        world.preview(0);
        return world;
    }

    /**
     * The camera is the player at (4.5, 61, 4.5). Block boxes are inclusive, so the far edge gets
     * +1; x 0 to 9 becomes -4.5 to 5.5.
     */
    private static AABB fromCamera(BoundingBox box) {
        return new AABB(box.m_162395_() - 4.5D, box.m_162396_() - 61.0D, box.m_162398_() - 4.5D,
                box.m_162399_() + 1 - 4.5D, box.m_162400_() + 1 - 61.0D, box.m_162401_() + 1 - 4.5D);
    }
}
