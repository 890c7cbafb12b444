// Stand-in for Minecraft's BlockEntity: the extra data a block holds at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public abstract class BlockEntity {
    protected BlockEntity(BlockPos position) {
    }
}
