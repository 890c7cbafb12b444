// Stand-in for Minecraft's Blocks: the three blocks the stand-in world has.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

public final class Blocks {
    public static final Block f_50016_ = new Block("minecraft:air", null);
    public static final Block STONE = new Block("minecraft:stone", null);
    public static final Block CHEST = new Block("minecraft:chest", RandomizableContainerBlockEntity::new);
}
