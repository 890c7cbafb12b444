// Stand-in for Forge's ModConfig: a mod's config of one type, read from MODID-TYPE.toml, with the loading events it posts.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModConfig {
    private static final List<ModConfig> CONFIGS = new ArrayList<>();

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final IEventBus modEventBus;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, IEventBus modEventBus) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.modEventBus = modEventBus;
    }

    /** Every config the mods registered. */
    public static List<ModConfig> all() {
        return CONFIGS;
    }

    public static void register(ModConfig config) {
        CONFIGS.add(config);
    }

    /** Reads each server config from folder and posts Loading, or Reloading when the files changed, to its mod's bus. */
    public static void loadServerConfigs(Path folder, boolean reload) {
        for (ModConfig config : CONFIGS) {
            if (config.type == Type.SERVER) {
                config.spec.load(folder.resolve(config.getFileName()));
                config.modEventBus.post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
            }
        }
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
