/*
 * Reads the server-side filter settings into volatile snapshots whenever the matching config
 * loads, and answers whether a structure ID may be reset. Until onLoad has run, mode is BLACKLIST
 * with empty sets, so every structure is allowed. warnUnknownIds logs each configured ID that is
 * missing from the structure registry once per load, because the set of warned IDs is cleared on
 * each reload.
 */
package org.hp.structure_rewind;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "structure_rewind", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    private static final Logger LOGGER = Structure_rewind.LOGGER;

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The default of BLACKLIST with empty lists means a fresh config allows every structure.
     */
    private static final ForgeConfigSpec.EnumValue<Mode> MODE = BUILDER
            .comment("结构筛选模式。 Structure filtering mode.")
            .defineEnum("mode", Mode.BLACKLIST);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST = BUILDER
            .comment("黑名单模式下禁止重置的结构 ID。 Structure IDs blocked in blacklist mode.")
            .defineListAllowEmpty("blacklist", List.of(), Config::isConfigString);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> WHITELIST = BUILDER
            .comment("白名单模式下允许重置的结构 ID。 Structure IDs allowed in whitelist mode.")
            .defineListAllowEmpty("whitelist", List.of(), Config::isConfigString);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These fields are replaced whole and never changed in place, and parseIds returns
     * unmodifiable sets, so a reader on any thread sees either the old snapshot or the new one.
     */
    private static volatile Mode mode = Mode.BLACKLIST;
    private static volatile Set<ResourceLocation> blacklist = Set.of();
    private static volatile Set<ResourceLocation> whitelist = Set.of();
    /**
     * A concurrent set, because warnUnknownIds may add to it while onLoad clears it; add returning
     * true is what limits each warning to one per load.
     */
    private static final Set<ResourceLocation> warnedUnknownIds = ConcurrentHashMap.newKeySet();

    private Config() {
    }

    @SubscribeEvent
    public static void onLoad(ModConfigEvent event) {
        // Configs of other specs and any non-server instance of this spec are ignored, so only the
        // server file feeds the snapshots.
        if (event.getConfig().getSpec() != SPEC || event.getConfig().getType() != ModConfig.Type.SERVER) {
            return;
        }

        mode = MODE.get();
        blacklist = parseIds(BLACKLIST.get(), "blacklist");
        whitelist = parseIds(WHITELIST.get(), "whitelist");
        // Clearing lets an ID that was warned under the old lists be warned again if it is still
        // unknown after the reload.
        warnedUnknownIds.clear();
    }

    public static boolean isAllowed(ResourceLocation structureId) {
        // Example: in WHITELIST mode with an empty whitelist nothing is allowed, while in
        // BLACKLIST mode with an empty blacklist everything is.
        return mode == Mode.WHITELIST ? whitelist.contains(structureId) : !blacklist.contains(structureId);
    }

    public static void warnUnknownIds(Registry<Structure> registry) {
        // Both lists are joined, so IDs in the list of the inactive mode are checked too, and the
        // copy leaves the published snapshot untouched.
        Set<ResourceLocation> configuredIds = new HashSet<>(blacklist);
        configuredIds.addAll(whitelist);

        for (ResourceLocation structureId : configuredIds) {
            if (registry.m_7745_(structureId) == null && warnedUnknownIds.add(structureId)) {
                LOGGER.warn("Configured structure ID '{}' does not exist in the active structure registry.", structureId);
            }
        }
    }

    private static boolean isConfigString(Object value) {
        return value instanceof String;
    }

    private static Set<ResourceLocation> parseIds(List<? extends String> values, String configName) {
        Set<ResourceLocation> result = new HashSet<>();

        for (String value : values) {
            // Entries are trimmed before parsing, so surrounding spaces are tolerated. A null
            // result means the text could not be parsed; it is logged and skipped instead of
            // failing the whole load.
            ResourceLocation id = ResourceLocation.m_135820_(value.trim());
            if (id == null) {
                LOGGER.warn("Ignoring invalid structure ID '{}' in {}.", value, configName);
                continue;
            }
            result.add(id);
        }

        // Duplicate entries collapse in the set, and the wrapper keeps callers from changing the
        // published snapshot.
        return Collections.unmodifiableSet(result);
    }

    public enum Mode {
        BLACKLIST,
        WHITELIST
    }
}
