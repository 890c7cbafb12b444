// Stand-in for Minecraft's ClientLevel: the client's view of the dimension the player is in.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, new RegistryAccess(), true, 0L);
    }
}
