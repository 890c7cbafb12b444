// Stand-in for Minecraft's integrated server: its registries, levels, the one joined player, ticks and server configs.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.config.ModConfig;

public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Path configFolder;
    public ServerPlayer player;

    /** Starts the server: each mod's server config is read from configFolder. */
    public MinecraftServer(Path configFolder) {
        this.configFolder = configFolder;
        ModConfig.loadServerConfigs(configFolder, false);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel createLevel(ResourceKey<Level> dimension, long seed) {
        return new ServerLevel(dimension, registryAccess, seed);
    }

    /** The player joins level at the position, and this machine's client enters the world as that player. */
    public ServerPlayer join(String name, ServerLevel level, double x, double y, double z) {
        player = new ServerPlayer(level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        player.setPos(x, y, z);
        Minecraft.m_91087_().joinWorld(this, player);
        return player;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** The server configs changed on disk: they are read again. */
    public void reloadConfigs() {
        ModConfig.loadServerConfigs(configFolder, true);
    }
}
