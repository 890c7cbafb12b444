// Stand-in for Minecraft's SectionPos: block to chunk section coordinates.
package net.minecraft.core;

public final class SectionPos {
    public static int m_123171_(int blockCoordinate) {
        return blockCoordinate >> 4;
    }
}
