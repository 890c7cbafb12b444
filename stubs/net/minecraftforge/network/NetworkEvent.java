// Stand-in for Forge's NetworkEvent: holds the context a packet handler is given.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    /** The sender is the player who sent a packet to the server, and null on the client. */
    public record Context(ServerPlayer getSender) {
    }
}
