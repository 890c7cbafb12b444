// Stand-in for Minecraft's GuiGraphics: keeps the texts drawn, as plain strings, and reports textures that no resource holds.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuiGraphics {
    private static final Logger LOGGER = LoggerFactory.getLogger(GuiGraphics.class);

    private final PoseStack pose = new PoseStack();
    /** The texts drawn, in drawing order. */
    public final List<String> texts = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * Only checks that the texture resource exists and draws nothing, unlike Minecraft.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        if (GuiGraphics.class.getClassLoader().getResource("assets/" + texture.m_135827_() + "/" + texture.m_135815_()) == null) {
            LOGGER.warn("Missing texture {}", texture);
        }
    }

    /**
     * Empty here, while Minecraft fills this rectangle with the colour.
     */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int argb) {
    }

    public int m_280614_(Font font, Component text, int x, int y, int rgb, boolean shadow) {
        texts.add(text.getString());
        return x + font.width(text.getString());
    }

    public void m_280588_(int minX, int minY, int maxX, int maxY) {
    }

    public void m_280618_() {
    }
}
