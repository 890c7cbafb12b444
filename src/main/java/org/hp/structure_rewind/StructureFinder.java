/*
 * Lists the allowed structure starts at a position, and later re-finds one chosen target to
 * confirm it is still valid. findAt builds StructureTarget values that are deduplicated and sorted
 * by name for the selection screen. findTarget repeats the lookup for one structure ID and start
 * chunk. Both consult Config, so a config reload between the two calls can make findTarget return
 * empty.
 */
package org.hp.structure_rewind;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** 查找给定位置所在的、配置允许的结构目标 */
public final class StructureFinder {
    private StructureFinder() {
    }

    public static List<StructureTarget> findAt(ServerLevel level, BlockPos position) {
        StructureManager structureManager = level.m_215010_();
        Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        Config.warnUnknownIds(registry);

        Set<String> seen = new HashSet<>();
        List<StructureTarget> targets = new ArrayList<>();

        // The predicate filters by Config before any start is returned. Each start must also be
        // valid and pass the structure manager's check against the exact position, not only
        // against the chunk.
        for (StructureStart start : structureManager.m_220477_(new ChunkPos(position), structure -> isAllowed(registry, structure))) {
            if (!start.m_73603_() || !structureManager.m_220497_(position, start)) {
                continue;
            }

            // Starts whose structure has no registry key are skipped.
            ResourceLocation structureId = registry.m_7854_(start.m_226861_())
                    .map(ResourceKey::m_135782_)
                    .orElse(null);
            if (structureId == null) {
                continue;
            }

            // The key joins the ID with a value taken from the start chunk. The same start reached
            // twice yields one entry, while two starts of one structure in different chunks stay
            // separate.
            String key = structureId + "@" + start.m_163625_().m_45588_();
            if (seen.add(key)) {
                targets.add(new StructureTarget(structureId, start.m_163625_()));
            }
        }

        // Sorting by the ID text keeps the list order, and so each target's index, stable for the
        // same world state. List.sort is stable, so equal IDs keep the order in which they were
        // found.
        targets.sort(Comparator.comparing(target -> target.structureId().toString()));
        return List.copyOf(targets);
    }

    public static Optional<StructureStart> findTarget(ServerLevel level, BlockPos position, StructureTarget target) {
        StructureManager structureManager = level.m_215010_();
        Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        Config.warnUnknownIds(registry);

        Structure structure = registry.m_7745_(target.structureId());
        // Rejects IDs that are missing from the registry and IDs that the current config no longer
        // allows.
        if (structure == null || !Config.isAllowed(target.structureId())) {
            return Optional.empty();
        }

        // The identity comparison matches the one registry instance. The start must also have the
        // same start chunk as the target and still pass the position check.
        for (StructureStart start : structureManager.m_220477_(new ChunkPos(position), candidate -> candidate == structure)) {
            if (start.m_73603_()
                    && start.m_163625_().equals(target.startChunk())
                    && structureManager.m_220497_(position, start)) {
                return Optional.of(start);
            }
        }

        return Optional.empty();
    }

    /**
     * Maps a structure instance back to its ID; a structure with no registry key counts as not
     * allowed.
     */
    private static boolean isAllowed(Registry<Structure> registry, Structure structure) {
        return registry.m_7854_(structure)
                .map(ResourceKey::m_135782_)
                .map(Config::isAllowed)
                .orElse(false);
    }
}
