// Stand-in for Minecraft's RandomizableContainerBlockEntity: a loot container, as a chest's block entity.
package net.minecraft.world.level.block.entity;

public class RandomizableContainerBlockEntity extends BlockEntity {
}
