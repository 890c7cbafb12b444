// Stand-in for Minecraft's BoundingBox: a box of blocks, every bound inclusive.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

/**
 * Inverted bounds stay inverted in this stub; Minecraft logs them and swaps each pair.
 */
public record BoundingBox(int m_162395_, int m_162396_, int m_162398_, int m_162399_, int m_162400_, int m_162401_) {
    public boolean intersects(BoundingBox other) {
        return m_162399_ >= other.m_162395_ && m_162395_ <= other.m_162399_
                && m_162400_ >= other.m_162396_ && m_162396_ <= other.m_162400_
                && m_162401_ >= other.m_162398_ && m_162398_ <= other.m_162401_;
    }

    public boolean isInside(BlockPos position) {
        return intersects(new BoundingBox(position.getX(), position.getY(), position.getZ(), position.getX(), position.getY(), position.getZ()));
    }

    @Override
    public String toString() {
        return "(" + m_162395_ + " " + m_162396_ + " " + m_162398_ + ")..(" + m_162399_ + " " + m_162400_ + " " + m_162401_ + ")";
    }
}
