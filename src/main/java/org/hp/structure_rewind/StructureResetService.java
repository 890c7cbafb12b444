/*
 * Places a structure again over the existing world by reloading its saved pieces with some piece
 * flags reset, then running placement chunk by chunk. reset re-finds the target through
 * StructureFinder and round-trips the start through NBT. It then checks that every affected chunk
 * is loaded, clears containers that can hold random loot and, if asked, mobs in the original
 * pieces, and finally places the rebuilt start in each chunk. A failure before the clearing step
 * changes no blocks or entities, while a placement error after it leaves them already removed.
 * Each outcome is returned as a Result with a translatable message.
 */
package org.hp.structure_rewind;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.AABB;

/** 在不替换区块的前提下重新放置结构，并清空已保存的可随机战利品容器。 */
public final class StructureResetService {
    private StructureResetService() {
    }

    public static Result reset(ServerPlayer player, BlockPos openPosition, StructureTarget target, boolean clearNonPlayerEntities) {
        ServerLevel level = player.m_284548_();
        // The lookup is repeated from the open position, so a target that has vanished, or has
        // been disallowed since the menu opened, is rejected.
        Optional<StructureStart> originalOptional = StructureFinder.findTarget(level, openPosition, target);
        if (originalOptional.isEmpty()) {
            return failure("message.structure_rewind.invalid_target");
        }

        StructureStart original = originalOptional.get();
        ChunkGenerator generator = level.m_7726_().m_8481_();
        StructureStart resetStart;
        try {
            StructurePieceSerializationContext context = StructurePieceSerializationContext.m_192770_(level);
            // Saving to a tag and loading it back builds a separate start from the edited tags.
            CompoundTag startTag = original.m_192660_(context, original.m_163625_());
            // The piece tags sit in the "Children" list. Type 10 selects compound entries, which
            // are edited in place before the start is rebuilt.
            resetPieceStates(startTag.m_128437_("Children", 10), level.m_213780_());
            // Any runtime exception while saving, editing or loading is reported as a generation
            // failure.
            resetStart = StructureStart.m_226857_(context, startTag, level.m_7328_());
        } catch (RuntimeException exception) {
            Structure_rewind.LOGGER.error("Failed to reload structure pieces {} for {}.",
                    target.structureId(), player.m_36316_().getName(), exception);
            return failure("message.structure_rewind.generation_failed");
        }

        // A null or invalid rebuilt start gets the same failure message as an exception while
        // reloading.
        if (resetStart == null || !resetStart.m_73603_()) {
            Structure_rewind.LOGGER.warn("Reloaded structure {} has no valid pieces.", target.structureId());
            return failure("message.structure_rewind.generation_failed");
        }

        // Chunks are taken from both starts, so everything covered before and after the rebuild
        // must be loaded before anything is changed.
        Set<ChunkPos> chunks = requiredChunks(original, resetStart);
        for (ChunkPos chunk : chunks) {
            // Stops at the first unloaded chunk, before any container or mob is removed.
            if (!level.m_7726_().m_5563_(chunk.f_45578_, chunk.f_45579_)) {
                Structure_rewind.LOGGER.warn("Structure {} cannot be reset because chunk {}, {} is not loaded.",
                        target.structureId(), chunk.f_45578_, chunk.f_45579_);
                return failure("message.structure_rewind.chunks_not_loaded");
            }
        }

        // Clearing uses the original pieces and runs before placement, so containers placed by the
        // reset are not removed by it.
        int clearedContainers = clearRandomizableContainers(level, original.m_73602_());
        int clearedMobs = clearNonPlayerEntities ? clearNonPlayerMobs(level, original.m_73602_()) : 0;

        try {
            for (ChunkPos chunk : chunks) {
                // The box spans the whole chunk column from the level's minimum height to its
                // maximum, so each placement call is limited to that one chunk.
                BoundingBox chunkBox = new BoundingBox(chunk.m_45604_(), level.m_141937_(), chunk.m_45605_(),
                        chunk.m_45608_(), level.m_151558_(), chunk.m_45609_());
                // If a later chunk throws, the chunks placed earlier stay placed.
                resetStart.m_226850_(level, level.m_215010_(), generator, level.m_213780_(), chunkBox, chunk);
            }
        } catch (RuntimeException exception) {
            Structure_rewind.LOGGER.error("Failed to place reset structure {} for {}.",
                    target.structureId(), player.m_36316_().getName(), exception);
            return failure("message.structure_rewind.placement_failed");
        }

        Structure_rewind.LOGGER.info("Reset structure {} for {}. Cleared {} containers and {} non-player mobs across {} chunks.",
                target.structureId(), player.m_36316_().getName(), clearedContainers, clearedMobs, chunks.size());
        return new Result(true, Component.m_237110_("message.structure_rewind.reset_success",
                Component.m_237113_(target.structureId().toString()), clearedContainers, clearedMobs, chunks.size()));
    }

    /**
     * Only pieces whose "id" matches a listed case are changed; all others pass through untouched.
     * The listed flags are set to false, except for the last two ids, where Chest becomes true
     * when the random draw over three values gives 0.
     */
    private static void resetPieceStates(ListTag pieces, RandomSource random) {
        for (int index = 0; index < pieces.size(); index++) {
            CompoundTag piece = pieces.m_128728_(index);
            switch (piece.m_128461_("id")) {
                case "minecraft:tedp" -> {
                    piece.m_128379_("hasPlacedChest0", false);
                    piece.m_128379_("hasPlacedChest1", false);
                    piece.m_128379_("hasPlacedChest2", false);
                    piece.m_128379_("hasPlacedChest3", false);
                }
                case "minecraft:tejp" -> {
                    piece.m_128379_("placedMainChest", false);
                    piece.m_128379_("placedHiddenChest", false);
                    piece.m_128379_("placedTrap1", false);
                    piece.m_128379_("placedTrap2", false);
                }
                case "minecraft:mscorridor" -> piece.m_128379_("hps", false);
                case "minecraft:nemt", "minecraft:shpr" -> piece.m_128379_("Mob", false);
                case "minecraft:shcc" -> piece.m_128379_("Chest", false);
                case "minecraft:nesclt", "minecraft:nescrt" -> piece.m_128379_("Chest", random.m_188503_(3) == 0);
                default -> {}
            }
        }
    }

    private static Set<ChunkPos> requiredChunks(StructureStart original, StructureStart resetStart) {
        Set<ChunkPos> chunks = new HashSet<>();
        // The overall box of each start is included as well as every piece box, and the set
        // removes chunks that appear more than once.
        for (StructureStart start : List.of(original, resetStart)) {
            chunks.addAll(chunksFor(start.m_73601_()));
            for (StructurePiece piece : start.m_73602_()) {
                chunks.addAll(chunksFor(piece.m_73547_()));
            }
        }
        return chunks;
    }

    /**
     * Walks every block of every original piece box and visits shared cells once through packed
     * positions. Each block entity of the randomizable container type is cleared from the level,
     * its block is set to air, and it is counted in the returned total.
     */
    private static int clearRandomizableContainers(ServerLevel level, List<StructurePiece> pieces) {
        LongSet visited = new LongOpenHashSet();
        int cleared = 0;

        for (StructurePiece piece : pieces) {
            BoundingBox box = piece.m_73547_();
            for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
                for (int y = box.m_162396_(); y <= box.m_162400_(); y++) {
                    for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
                        long packedPosition = BlockPos.m_121882_(x, y, z);
                        if (!visited.add(packedPosition)) {
                            continue;
                        }

                        BlockPos position = BlockPos.m_122022_(packedPosition);
                        BlockEntity blockEntity = level.m_7702_(position);
                        // Only block entities of the randomizable container type are touched;
                        // other block entities stay.
                        if (blockEntity instanceof RandomizableContainerBlockEntity) {
                            level.m_46747_(position);
                            level.m_7731_(position, Blocks.f_50016_.m_49966_(), 3);
                            cleared++;
                        }
                    }
                }
            }
        }

        return cleared;
    }

    private static int clearNonPlayerMobs(ServerLevel level, List<StructurePiece> pieces) {
        Set<UUID> clearedIds = new HashSet<>();

        for (StructurePiece piece : pieces) {
            BoundingBox box = piece.m_73547_();
            // Block boxes have inclusive maxima, so 1 is added to reach the far faces; for
            // example, a box from 0 to 4 becomes 0.0 to 5.0.
            AABB area = new AABB(
                    box.m_162395_(), box.m_162396_(), box.m_162398_(),
                    box.m_162399_() + 1.0D, box.m_162400_() + 1.0D, box.m_162401_() + 1.0D);
            for (Mob mob : level.m_45976_(Mob.class, area)) {
                // Mobs that report an owner are kept. Ownable mobs without an owner, and all other
                // mobs, are removed.
                if (mob instanceof OwnableEntity ownable && ownable.m_21805_() != null) {
                    continue;
                }
                // UUIDs keep a mob that lies in overlapping pieces from being removed or counted
                // twice.
                if (clearedIds.add(mob.m_20148_())) {
                    mob.m_146870_();
                }
            }
        }

        return clearedIds.size();
    }

    private static List<ChunkPos> chunksFor(BoundingBox box) {
        // Both corners are floored from block coordinates to chunk coordinates, and every chunk in
        // the rectangle between them is listed.
        ChunkPos min = new ChunkPos(SectionPos.m_123171_(box.m_162395_()), SectionPos.m_123171_(box.m_162398_()));
        ChunkPos max = new ChunkPos(SectionPos.m_123171_(box.m_162399_()), SectionPos.m_123171_(box.m_162401_()));
        return ChunkPos.m_45599_(min, max).toList();
    }

    private static Result failure(String translationKey) {
        return new Result(false, Component.m_237115_(translationKey));
    }

    public record Result(boolean success, Component message) {
    }
}
