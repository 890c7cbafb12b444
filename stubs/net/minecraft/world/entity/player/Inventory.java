// Stand-in for Minecraft's Inventory: a player's inventory, handed to menus; the mod's menu holds no slots, so it holds none either.
package net.minecraft.world.entity.player;

public class Inventory {
}
