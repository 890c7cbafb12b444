// Stand-in for Minecraft's Item: what an item does when used, and its name.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Item {
    protected Item(Properties properties) {
    }

    public abstract InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand);

    public abstract Component m_7626_(ItemStack stack);

    public static class Properties {
    }
}
