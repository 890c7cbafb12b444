// Stand-in for Minecraft's LocalPlayer: the client's side of the player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    /** The client's copy of the hands, kept in step with the server's. */
    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return Minecraft.m_91087_().server.player.m_21120_(hand);
    }

    /** The mod only shows messages on the action bar. */
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.m_91087_().overlayMessage = message;
    }

    /** Tells the server to close the menu, then closes it here with its screen. */
    public void closeContainer() {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.server.player.doCloseContainer();
        f_36096_ = inventoryMenu;
        minecraft.setScreen(null);
    }
}
