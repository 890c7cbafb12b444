// Stand-in for Minecraft's ChunkGenerator: the level's generator, handed to placement and not used by the stand-in pieces.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
