/*
 * Streams the blocks inside a structure's pieces to the player who has the rewind menu open,
 * spreading the world reads over server ticks. start registers a task for a menu and sends a
 * header packet with no blocks. tick must then run every tick: it samples up to BLOCKS_PER_TICK
 * positions per task, sends the non-air blocks found, and marks the final packet complete. A task
 * stops when it completes, when cancel is called, or when isValid fails. Tasks are keyed by menu,
 * so starting again for the same menu replaces the old task.
 */
package org.hp.structure_rewind;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.hp.structure_rewind.menu.StructureRewindMenu;
import org.hp.structure_rewind.network.NetworkHandler;

/** 在服务端按游戏刻分批生成结构预览包 */
public final class StructurePreviewService {
    /**
     * The budget counts positions visited, not blocks sent, so air and repeated cells still use it
     * up.
     */
    private static final int BLOCKS_PER_TICK = 1024;
    /**
     * Weak keys let the task of a discarded menu drop out even without cancel. The map is
     * unsynchronized, so start, cancel and tick must share one thread.
     */
    private static final Map<StructureRewindMenu, PreviewTask> ACTIVE_TASKS = new WeakHashMap<>();

    private StructurePreviewService() {
    }

    public static void start(StructureRewindMenu menu, ServerPlayer player, int targetIndex, StructureStart start) {
        PreviewTask task = new PreviewTask(menu, player, targetIndex, start);
        ACTIVE_TASKS.put(menu, task);

        // The first packet carries the bounds and piece boxes with no blocks, with append false
        // and complete false.
        NetworkHandler.sendToPlayer(player, task.createPacket(List.of(), false, false));
        Structure_rewind.LOGGER.debug("Started full structure preview for {} at {} with {} blocks per tick.",
                player.m_36316_().getName(), start.m_163625_(), BLOCKS_PER_TICK);
    }

    public static void cancel(StructureRewindMenu menu) {
        ACTIVE_TASKS.remove(menu);
    }

    public static void tick() {
        Iterator<Map.Entry<StructureRewindMenu, PreviewTask>> iterator = ACTIVE_TASKS.entrySet().iterator();
        while (iterator.hasNext()) {
            PreviewTask task = iterator.next().getValue();
            // Validity is checked before sampling, so no world reads happen for a player who has
            // left the menu.
            if (!task.isValid()) {
                iterator.remove();
                continue;
            }

            PreviewBatch batch = task.sample(BLOCKS_PER_TICK);
            // A batch that is empty and not complete is not sent; this happens when a whole tick's
            // budget went to repeated cells or air.
            if (!batch.blocks().isEmpty() || batch.complete()) {
                NetworkHandler.sendToPlayer(task.player(), task.createPacket(batch.blocks(), true, batch.complete()));
            }
            if (batch.complete()) {
                iterator.remove();
                Structure_rewind.LOGGER.debug("Completed full structure preview for {} at {}.",
                        task.player().m_36316_().getName(), task.startChunk());
            }
        }
    }

    private static final class PreviewTask {
        private final StructureRewindMenu menu;
        private final ServerPlayer player;
        private final ServerLevel level;
        private final int targetIndex;
        private final BoundingBox totalBox;
        private final List<BoundingBox> pieceBoxes;
        /**
         * Holds the packed positions already sampled, so cells shared by overlapping pieces are
         * read and sent once.
         */
        private final LongSet visitedPositions = new LongOpenHashSet();
        private int pieceIndex;
        @Nullable
        private BoundingBox currentBox;
        /**
         * The cursor inside currentBox points at the next position to sample. z changes fastest,
         * then y, then x.
         */
        private int x;
        private int y;
        private int z;

        private PreviewTask(StructureRewindMenu menu, ServerPlayer player, int targetIndex, StructureStart start) {
            this.menu = menu;
            this.player = player;
            this.level = player.m_284548_();
            this.targetIndex = targetIndex;
            this.totalBox = start.m_73601_();
            this.pieceBoxes = start.m_73602_().stream().map(StructurePiece::m_73547_).toList();
        }

        /**
         * A task is valid only while the player still has this exact menu open, is in the level
         * captured when the task was created, and passes the menu's own check.
         */
        private boolean isValid() {
            return player.f_36096_ == menu
                    && player.m_9236_() == level
                    && menu.m_6875_(player);
        }

        private PreviewBatch sample(int positionCount) {
            List<NetworkHandler.PreviewBlock> blocks = new ArrayList<>();
            int processed = 0;

            // Each pass of the loop consumes one position. The cursor moves before the duplicate
            // and air checks, so skipped positions still move it forward.
            while (processed < positionCount && pieceIndex < pieceBoxes.size()) {
                prepareCurrentBox();

                long packedPosition = BlockPos.m_121882_(x, y, z);
                // Offsets are taken from the minimum corner of the whole structure box; for
                // example, x=105 with a box minimum of 100 gives 5.
                int relativeX = x - totalBox.m_162395_();
                int relativeY = y - totalBox.m_162396_();
                int relativeZ = z - totalBox.m_162398_();
                advanceCursor();
                processed++;

                if (!visitedPositions.add(packedPosition)) {
                    continue;
                }

                BlockState state = level.m_8055_(BlockPos.m_122022_(packedPosition));
                if (state.m_60795_()) {
                    continue;
                }

                // The block state is sent as its numeric ID in the block-state registry, and a
                // negative ID is skipped.
                int stateId = Block.f_49791_.m_7447_(state);
                if (stateId >= 0) {
                    blocks.add(new NetworkHandler.PreviewBlock(relativeX, relativeY, relativeZ, stateId));
                }
            }

            // The task is complete once pieceIndex has passed the last box. With no pieces, the
            // first batch is empty and already complete.
            return new PreviewBatch(blocks, pieceIndex >= pieceBoxes.size());
        }

        private void prepareCurrentBox() {
            // The next box is loaded, with the cursor at its minimum corner, only after the
            // previous box is finished.
            if (currentBox == null && pieceIndex < pieceBoxes.size()) {
                currentBox = pieceBoxes.get(pieceIndex);
                x = currentBox.m_162395_();
                y = currentBox.m_162396_();
                z = currentBox.m_162398_();
            }
        }

        /**
         * Steps like an odometer over inclusive bounds. In a box from (0,0,0) to (1,0,1) the order
         * is (0,0,0), (0,0,1), (1,0,0), (1,0,1); after that pieceIndex moves on and currentBox is
         * cleared.
         */
        private void advanceCursor() {
            if (z < currentBox.m_162401_()) {
                z++;
                return;
            }

            z = currentBox.m_162398_();
            if (y < currentBox.m_162400_()) {
                y++;
                return;
            }

            y = currentBox.m_162396_();
            if (x < currentBox.m_162399_()) {
                x++;
                return;
            }

            pieceIndex++;
            currentBox = null;
        }

        private NetworkHandler.StructurePreviewPacket createPacket(List<NetworkHandler.PreviewBlock> blocks,
                                                                   boolean append, boolean complete) {
            // Every packet repeats the container ID, target index, dimension, total box and piece
            // boxes along with the batch.
            return new NetworkHandler.StructurePreviewPacket(menu.f_38840_, targetIndex, level.m_46472_().m_135782_(),
                    totalBox, pieceBoxes, 1, append, complete, blocks);
        }

        private ChunkPos startChunk() {
            // Shifting right by 4 turns block coordinates into chunk coordinates, flooring
            // negatives; for example, x=-17 gives -2. Here it is used only for logging.
            return new ChunkPos(totalBox.m_162395_() >> 4, totalBox.m_162398_() >> 4);
        }

        private ServerPlayer player() {
            return player;
        }
    }

    private record PreviewBatch(List<NetworkHandler.PreviewBlock> blocks, boolean complete) {
    }
}
