/*
 * Item whose use looks up, on the server, the allowed structures at the player's block position
 * and opens the selection menu with them. On the client it only hands back the held stack. On the
 * server the same OpenData (hand, position and targets) builds the server menu and is written into
 * the screen-opening buffer, so both sides share the list that target indices refer to.
 */
package org.hp.structure_rewind;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.hp.structure_rewind.menu.StructureRewindMenu;

/** 在服务端查找玩家所在位置的结构，并打开结构目标选择界面 */
public final class StructureRewindItem extends Item {
    public StructureRewindItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // On the client nothing is looked up; the menu is opened only from the server side.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            List<StructureTarget> targets = StructureFinder.findAt(serverPlayer.m_284548_(), serverPlayer.m_20183_());
            // One OpenData instance feeds both the server menu and, through the write callback,
            // the client, so the two lists match.
            StructureRewindMenu.OpenData openData = new StructureRewindMenu.OpenData(hand, serverPlayer.m_20183_(), targets);
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (containerId, inventory, ignoredPlayer) -> new StructureRewindMenu(containerId, inventory, serverPlayer.m_284548_(), openData),
                    Component.m_237115_("screen.structure_rewind.title")), buffer -> openData.write(buffer));
            Structure_rewind.LOGGER.debug("Opened structure selector for {} with {} targets.",
                    serverPlayer.m_36316_().getName(), targets.size());
        }

        // The held stack comes back in the same kind of result on both sides, whether or not a
        // menu was opened.
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_("item.structure_rewind.structure_rewind");
    }
}
