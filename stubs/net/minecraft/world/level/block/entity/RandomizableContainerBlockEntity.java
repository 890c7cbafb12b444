// Stand-in for Minecraft's RandomizableContainerBlockEntity: a loot container, as a chest's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class RandomizableContainerBlockEntity extends BlockEntity {
    public RandomizableContainerBlockEntity(BlockPos position) {
        super(position);
    }
}
