// Stand-in for Minecraft's ServerLevel: a server dimension with its structures, chunk cache and seed.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ServerLevel extends Level {
    private final StructureManager structureManager = new StructureManager();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final long seed;

    public ServerLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed) {
        super(dimension, registryAccess, false, seed);
        this.seed = seed;
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public long m_7328_() {
        return seed;
    }

    /** Generates a structure as world generation does: keeps its start and places it chunk by chunk. */
    public void addStructure(StructureStart start) {
        structureManager.addStart(start);
        BoundingBox box = start.m_73601_();
        // Every chunk the box covers is placed at once here, unlike Minecraft, which places a
        // structure in each chunk as that chunk generates.
        ChunkPos.m_45599_(new ChunkPos(new BlockPos(box.m_162395_(), 0, box.m_162398_())),
                new ChunkPos(new BlockPos(box.m_162399_(), 0, box.m_162401_()))).forEach(chunk ->
                start.m_226850_(this, structureManager, chunkSource.m_8481_(), m_213780_(), new BoundingBox(chunk.m_45604_(),
                        m_141937_(), chunk.m_45605_(), chunk.m_45608_(), m_151558_(), chunk.m_45609_()), chunk));
    }
}
