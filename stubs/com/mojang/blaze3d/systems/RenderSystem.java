// Stand-in for Minecraft's RenderSystem: there is no GPU here, so the depth test has nothing to switch.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }
}
