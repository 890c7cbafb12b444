/*
 * Tests what using the item does. On the server side it lists the allowed structures whose pieces
 * contain the player, sorted by id, and opens a menu whose container id the client screen shares.
 * An empty list still opens. On the client side the item call itself only hands back the stack,
 * and the item's name comes from the language file.
 */
package org.hp.structure_rewind;

import static org.hp.structure_rewind.TestWorld.piece;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.hp.structure_rewind.client.StructureRewindScreen;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Using the item opens the selector. */
class OpenSelectorTest {
    @Test
    void usingTheItemOpensTheAllowedStructuresHereInIdOrder(@TempDir Path folder) throws Exception {
        Files.writeString(folder.resolve("structure_rewind-server.toml"), "blacklist = [\"minecraft:mansion\"]\n");
        TestWorld world = new TestWorld(folder);
        // With the player at (4.5, 4.5), village (0 to 9) and stronghold (-5 to 5) contain him,
        // mansion is blacklisted, and igloo (7 to 9) does not contain him, so exactly two rows
        // remain.
        world.structure("minecraft:village", piece("minecraft:vil", 0, 0, 9, 9));
        world.structure("minecraft:stronghold", piece("minecraft:shs", -5, -5, 5, 5));
        world.structure("minecraft:mansion", piece("minecraft:wmp", 0, 0, 9, 9));
        world.structure("minecraft:igloo", piece("minecraft:iglu", 7, 7, 9, 9));

        StructureRewindScreen screen = world.open();

        assertEquals(List.of("minecraft:stronghold", "minecraft:village"),
                screen.getMenu().targets().stream().map(target -> target.structureId().toString()).toList());
        // The client screen's menu carries the same f_38840_ as the server player's f_36096_,
        // which is what later packets use to tell this menu from others.
        assertEquals(world.player.f_36096_.f_38840_, screen.getMenu().f_38840_);
        assertTrue(world.client.render().texts.containsAll(List.of("Structure Rewind", "Stronghold", "Village")));
    }

    @Test
    void anEmptyListStillOpens() throws Exception {
        TestWorld world = new TestWorld();
        world.structure("minecraft:igloo", piece("minecraft:iglu", 7, 7, 9, 9));

        assertTrue(world.open().getMenu().targets().isEmpty());
        // The only structure here, the igloo, misses the player, so the list is empty and the
        // screen draws its empty-list text.
        assertTrue(world.client.render().texts.contains("No structure here"));
    }

    @Test
    void theClientSideUseDoesNothingAndTheNameReadsFromTheLanguageFile() throws Exception {
        TestWorld world = new TestWorld();
        world.structure("minecraft:village", piece("minecraft:vil", 0, 0, 9, 9));
        ItemStack stack = world.player.m_21120_(InteractionHand.MAIN_HAND);

        // Calling m_7203_ with the client's f_91073_ and f_91074_ returns the same stack, opens no
        // screen and leaves the inventory menu as f_36096_; only the server side opens the
        // selector.
        assertSame(stack, stack.getItem().m_7203_(world.client.f_91073_, world.client.f_91074_, InteractionHand.MAIN_HAND).getObject());
        assertNull(world.client.screen);
        assertSame(world.player.inventoryMenu, world.player.f_36096_);
        assertEquals("Structure Rewind", stack.getItem().m_7626_(stack).getString());
    }
}
