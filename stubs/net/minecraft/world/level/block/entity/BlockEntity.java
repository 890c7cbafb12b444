// Stand-in for Minecraft's BlockEntity: the extra data a block holds at its position.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
