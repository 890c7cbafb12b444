// Stand-in for Forge's NetworkHooks: opens a menu on the server and, through the open buffer, its copy and screen on the client.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    public static void openScreen(ServerPlayer player, SimpleMenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int containerId = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.menuConstructor().createMenu(containerId, player.getInventory(), player);
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.m_130130_(containerId);
        buffer.m_130083_(provider.getDisplayName());
        extraDataWriter.accept(buffer);
        // Unlike Forge, this stub doesn't close a menu already open, call initMenu or post
        // PlayerContainerEvent.Open.
        player.f_36096_ = menu;
        openOnClient(menu.getType(), buffer);
    }

    private static <M extends AbstractContainerMenu> void openOnClient(MenuType<M> type, FriendlyByteBuf buffer) {
        Minecraft minecraft = Minecraft.m_91087_();
        int containerId = buffer.m_130242_();
        Component title = buffer.m_130238_();
        Inventory inventory = minecraft.f_91074_.getInventory();
        M menu = type.create(containerId, inventory, buffer);
        minecraft.f_91074_.f_36096_ = menu;
        minecraft.setScreen(MenuScreens.getConstructor(type).create(menu, inventory, title));
    }
}
