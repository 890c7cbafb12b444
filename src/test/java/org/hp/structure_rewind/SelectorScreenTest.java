/*
 * Tests the selector screen alone. Rows come from the menu's targets in id order, 18 pixels apart
 * from offset (20, 40). The wheel scrolls the list one row per event within its bounds. Clicks
 * only send packets when they land on an existing row or, after a selection, on Reset. Closing the
 * screen clears the client preview and stops the server stream.
 */
package org.hp.structure_rewind;

import static org.hp.structure_rewind.TestWorld.piece;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.hp.structure_rewind.client.ClientPreviewState;
import org.hp.structure_rewind.client.StructureRewindScreen;
import org.hp.structure_rewind.network.NetworkHandler;
import org.junit.jupiter.api.Test;

/** The selector screen. */
class SelectorScreenTest {
    @Test
    void namesFallBackToTheReadablePath() throws Exception {
        TestWorld world = new TestWorld();
        // With no translation for this id, the path becomes the name: the slash and the double
        // underscore each become one space and every word is capitalized.
        world.structure("minecraft:village/plains__town", piece("minecraft:vil", 0, 0, 9, 9));
        world.open();

        assertTrue(world.client.render().texts.contains("Village Plains Town"));
    }

    @Test
    void theWheelScrollsOneRowAnEventAndClamps() throws Exception {
        TestWorld world = new TestWorld();
        // Fifteen ids from s10 to s24, all around the player, which sort in numeric order because
        // every number has two digits.
        for (int index = 10; index < 25; index++) {
            world.structure("minecraft:s" + index, piece("minecraft:vil", 0, 0, 9, 9));
        }
        StructureRewindScreen screen = world.open();
        // Ten events of -3 each still move only one row each and stop at the bottom. With 15 rows,
        // 11 of them visible, the offset is clamped at 4, so S14 to S24 show.
        for (int event = 0; event < 10; event++) {
            screen.m_6050_(screen.getGuiLeft() + 20, screen.getGuiTop() + 40, -3.0D);
        }
        List<String> texts = world.client.render().texts;
        assertTrue(texts.contains("S14") && texts.contains("S24") && !texts.contains("S13"), texts.toString());

        // One event back moves the offset to 3, bringing S13 in and pushing S24 out.
        screen.m_6050_(screen.getGuiLeft() + 20, screen.getGuiTop() + 40, 1.0D);
        texts = world.client.render().texts;
        assertTrue(texts.contains("S13") && !texts.contains("S24"), texts.toString());
    }

    @Test
    void aClickOnARowSelectsItActivatesResetAndAsksForAPreview() throws Exception {
        TestWorld world = new TestWorld();
        world.structure("minecraft:stronghold", piece("minecraft:shs", 0, 0, 9, 9));
        world.structure("minecraft:village", piece("minecraft:vil", 0, 0, 9, 9));
        int containerId = world.open().getMenu().f_38840_;

        // Reset does nothing before a row is selected, and row 2 does not exist with two targets,
        // so neither click sends anything.
        assertFalse(world.click(161, 275));
        assertFalse(world.click(20, 40 + 18 * 2));
        assertTrue(NetworkHandler.CHANNEL.received.isEmpty());

        // Row 1 is the village, since the rows are sorted as stronghold and then village.
        assertTrue(world.click(20, 40 + 18));
        assertEquals(List.of(new NetworkHandler.SelectStructurePacket(containerId, 1)), world.received(NetworkHandler.SelectStructurePacket.class));
        assertTrue(world.click(161, 275));
        // The last argument is false because the box was not ticked before Reset.
        assertEquals(new NetworkHandler.ResetStructurePacket(containerId, 1, false), world.last(NetworkHandler.ResetStructurePacket.class));
    }

    @Test
    void closingClearsThePreviewAndClosesTheServerMenu() throws Exception {
        TestWorld world = new TestWorld();
        // The second piece reaches z 120, so one tick after selection the preview holds blocks but
        // is not yet complete.
        world.structure("minecraft:stronghold", piece("minecraft:shs", 0, 0, 9, 9), piece("minecraft:shs", 0, 10, 20, 120));
        world.open();
        world.click(20, 40);
        world.server.tick();
        assertFalse(ClientPreviewState.previewBlocks().isEmpty());

        world.client.screen.m_7379_();
        int packets = world.received(NetworkHandler.StructurePreviewPacket.class).size();
        // The extra tick after closing would have sent another batch if the stream were still
        // running; the count must stay the same.
        world.server.tick();

        assertTrue(ClientPreviewState.previewBlocks().isEmpty());
        assertNull(ClientPreviewState.totalBox());
        assertNull(world.client.screen);
        assertSame(world.player.inventoryMenu, world.player.f_36096_);
        assertEquals(packets, world.received(NetworkHandler.StructurePreviewPacket.class).size());
    }
}
