// Stand-in for Minecraft's LevelRenderer: keeps the line boxes drawn, as given (relative to the camera).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class LevelRenderer {
    public static final List<AABB> drawnBoxes = new ArrayList<>();

    public static void m_109608_(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ,
                                 double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        drawnBoxes.add(new AABB(minX, minY, minZ, maxX, maxY, maxZ));
    }
}
