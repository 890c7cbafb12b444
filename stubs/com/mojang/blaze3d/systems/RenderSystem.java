// Stand-in for Minecraft's RenderSystem: there is no GPU here, so it only keeps the depth-test switch.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static boolean depthTest;

    private RenderSystem() {
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }
}
