/*
 * Checks how Config reads the list mode, the whitelist and the blacklist from
 * structure_rewind-server.toml, and how it reports bad entries. Each test writes the file into a
 * temporary folder and builds a TestWorld on it, so the server loads that file. Reloads happen by
 * rewriting the file and calling reloadConfigs. Warnings are read by capturing System.err around
 * the action.
 */
package org.hp.structure_rewind;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** The server config, structure_rewind-server.toml, as a server holds it. */
class ConfigTest {
    private static final ResourceLocation STRONGHOLD = new ResourceLocation("minecraft:stronghold");
    private static final ResourceLocation VILLAGE = new ResourceLocation("minecraft:village");
    private static final ResourceLocation IGLOO = new ResourceLocation("minecraft:igloo");

    @TempDir
    Path folder;

    /**
     * Writes the config before the server starts, because the server reads the file when it is
     * built.
     */
    private TestWorld startWith(String toml) throws Exception {
        Files.writeString(folder.resolve("structure_rewind-server.toml"), toml);
        return new TestWorld(folder);
    }

    @Test
    void whitelistAllowsOnlyItsTrimmedIdsAndIgnoresTheBlacklist() throws Exception {
        // "  village " is trimmed and, lacking a namespace, reads as minecraft:village; stronghold
        // sits in both lists but is allowed, because whitelist mode ignores the blacklist.
        startWith("mode = \"WHITELIST\"\nwhitelist = [\"minecraft:stronghold\", \"  village \"]\nblacklist = [\"minecraft:stronghold\"]\n");
        assertTrue(Config.isAllowed(STRONGHOLD));
        assertTrue(Config.isAllowed(VILLAGE));
        assertFalse(Config.isAllowed(IGLOO));
    }

    @Test
    void blacklistAllowsAllButItsIdsAndAnEmptyWhitelistNothing() throws Exception {
        TestWorld world = startWith("mode = \"BLACKLIST\"\nblacklist = [\"minecraft:stronghold\"]\nwhitelist = [\"minecraft:igloo\"]\n");
        assertFalse(Config.isAllowed(STRONGHOLD));
        assertTrue(Config.isAllowed(VILLAGE));

        // A file naming only the mode leaves the whitelist empty, and under WHITELIST an empty
        // list allows nothing, not everything.
        Files.writeString(folder.resolve("structure_rewind-server.toml"), "mode = \"WHITELIST\"\n");
        world.server.reloadConfigs();
        assertFalse(Config.isAllowed(VILLAGE));
        assertFalse(Config.isAllowed(IGLOO));
    }

    @Test
    void malformedIdsAreDroppedWithAWarningAndUnknownIdsWarnedOnceALoad() throws Throwable {
        // The malformed id is dropped at load with a warning, while the valid minecraft:village
        // beside it still applies, as the next assertion shows.
        String startLog = stderrOf(() -> startWith("blacklist = [\"Not An Id\", \"minecraft:lost_city\", \"minecraft:village\"]\n"));
        assertTrue(startLog.contains("Ignoring invalid structure ID 'Not An Id' in blacklist."), startLog);
        assertFalse(Config.isAllowed(VILLAGE));

        // A second world on the same folder loads the file again; the unknown id is only reported
        // when the selector is opened, once per load however many times it opens, and once more
        // after a reload.
        TestWorld loaded = new TestWorld(folder);
        String useLog = stderrOf(() -> {
            loaded.open();
            loaded.open();
        });
        assertEquals(1, count(useLog, "Configured structure ID 'minecraft:lost_city' does not exist"), useLog);

        loaded.server.reloadConfigs();
        assertEquals(1, count(stderrOf(loaded::open), "'minecraft:lost_city' does not exist"));
    }

    private static String stderrOf(Executable action) throws Throwable {
        PrintStream original = System.err;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setErr(new PrintStream(output, true));
        // The finally block puts System.err back even when the action throws, so one failing test
        // does not swallow the output of later ones.
        try {
            action.execute();
        } finally {
            System.setErr(original);
        }
        return output.toString();
    }

    private static int count(String text, String part) {
        // Counts occurrences by splitting; the limit -1 keeps trailing empty strings, so "aXbX"
        // split on "X" gives ["a", "b", ""], which is 3 parts and 2 occurrences. Pattern.quote
        // makes quotes and dots in the text match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
