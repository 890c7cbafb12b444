/*
 * Tests what loading the mod sets up, and that Config.onLoad applies only the mod's own server
 * config. The first test reads the registries, MenuScreens and ModConfig after ModLoader.load. The
 * second loads a whitelist-only file through a world, then fires load events that must be ignored.
 * It checks that the earlier, stricter setting still holds.
 */
package org.hp.structure_rewind;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The loader starts the mod. */
class StartTest {
    private static final ResourceLocation ID = new ResourceLocation("structure_rewind:structure_rewind");

    @Test
    void theLoaderRegistersTheItemTheMenuTypeItsScreenAndTheServerConfig() throws Exception {
        ModLoader.load();
        assertInstanceOf(StructureRewindItem.class, ForgeRegistries.ITEMS.getValue(ID));
        MenuType<?> menuType = ForgeRegistries.MENU_TYPES.getValue(ID);
        // The registry entry must be the very object held by the RegistryObject, since the screen
        // binding looks it up through that field.
        assertSame(Structure_rewind.STRUCTURE_REWIND_MENU.get(), menuType);
        assertNotNull(MenuScreens.getConstructor(menuType));
        assertEquals(List.of(ModConfig.Type.SERVER),
                ModConfig.all().stream().filter(config -> config.getSpec() == Config.SPEC).map(ModConfig::getType).toList());
    }

    @Test
    void configTakesOnlyItsOwnServerConfig(@TempDir Path folder) throws Exception {
        // Whitelist mode with no whitelist allows nothing, so stronghold is disallowed from the
        // start.
        Files.writeString(folder.resolve("structure_rewind-server.toml"), "mode = \"WHITELIST\"\n");
        new TestWorld(folder);
        ResourceLocation stronghold = new ResourceLocation("minecraft:stronghold");
        assertFalse(Config.isAllowed(stronghold));

        // The spec now holds the defaults, which would allow it; neither event may apply them.
        Config.SPEC.load(folder.resolve("absent.toml"));
        // Same spec but a COMMON config: ignored because of the type.
        Config.onLoad(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "structure_rewind", null)));
        // A SERVER config, but with another spec and mod id: ignored because it is not
        // Config.SPEC.
        Config.onLoad(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.SERVER, new ForgeConfigSpec.Builder().build(), "other", null)));
        assertFalse(Config.isAllowed(stronghold));
    }
}
