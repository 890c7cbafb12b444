// Stand-in for Minecraft's BlockPos: integer block coordinates, packed into a long as 26 bits x, 26 bits z, 12 bits y.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public static long m_121882_(int x, int y, int z) {
        return (x & 0x3FFFFFFL) << 38 | (z & 0x3FFFFFFL) << 12 | y & 0xFFFL;
    }

    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public long asLong() {
        return m_121882_(getX, getY, getZ);
    }

    public double m_123331_(BlockPos other) {
        double dx = getX - other.getX;
        double dy = getY - other.getY;
        double dz = getZ - other.getZ;
        return dx * dx + dy * dy + dz * dz;
    }
}
