// Stand-in for Minecraft's BlockState: the one state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block getBlock) {
    public boolean m_60795_() {
        return getBlock == Blocks.f_50016_;
    }

    @Override
    public String toString() {
        return getBlock.toString();
    }
}
