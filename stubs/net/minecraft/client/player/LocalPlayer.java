// Stand-in for Minecraft's LocalPlayer: the client's side of the player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) {
            Minecraft.m_91087_().overlayMessage = message;
        } else {
            Minecraft.m_91087_().chat.add(message);
        }
    }

    /** Tells the server to close the menu, then closes it here with its screen. */
    public void closeContainer() {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.server.player.doCloseContainer();
        f_36096_ = inventoryMenu;
        minecraft.setScreen(null);
    }
}
