// Stand-in for Minecraft's client: the local player and level, the open screen, the window, and what a frame draws.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen screen;
    public final Font font = new Font();
    /** The window's size in GUI pixels. */
    public int width = 854;
    public int height = 480;
    public Component overlayMessage;
    /** The integrated server this client plays on. */
    public MinecraftServer server;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    /** Enters the server's world as the client of player, with no screen open. */
    public void joinWorld(MinecraftServer server, ServerPlayer player) {
        setScreen(null);
        this.server = server;
        this.f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
        this.f_91074_ = new LocalPlayer(f_91073_, player.m_36316_());
        f_91074_.setPos(player.position().f_82479_, player.position().f_82480_, player.position().f_82481_);
        overlayMessage = null;
    }

    public void setScreen(Screen newScreen) {
        if (screen != null) {
            screen.m_7861_();
        }
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, width, height);
        }
    }

    /** A right click with the item in hand: the client's use first, then the server's. */
    public void useItem(InteractionHand hand) {
        ServerPlayer player = server.player;
        ItemStack stack = f_91074_.m_21120_(hand);
        if (stack.getCount() > 0) {
            stack.getItem().m_7203_(f_91073_, f_91074_, hand);
            stack.getItem().m_7203_(player.m_9236_(), player, hand);
        }
    }

    /** Draws the open screen; the returned graphics, and the block renderer, keep what was drawn. */
    public GuiGraphics render() {
        blockRenderer.drawn.clear();
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) {
            screen.render(graphics, 0, 0, 0.0F);
        }
        return graphics;
    }

    /** Draws the level: each render stage is posted with a camera at the player; LevelRenderer keeps the boxes drawn. */
    public void renderLevel() {
        LevelRenderer.drawnBoxes.clear();
        Camera camera = new Camera(f_91074_.position());
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera));
        }
    }
}
