// Stand-in for Minecraft's ServerChunkCache: every chunk is loaded unless the host unloads it.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator = new ChunkGenerator();
    private final Set<ChunkPos> unloaded = new HashSet<>();

    public ChunkGenerator m_8481_() {
        return generator;
    }

    public boolean m_5563_(int chunkX, int chunkZ) {
        return !unloaded.contains(new ChunkPos(chunkX, chunkZ));
    }

    public void unload(ChunkPos chunk) {
        unloaded.add(chunk);
    }
}
