// Stand-in for Minecraft's BlockRenderDispatcher: keeps each block drawn and where the pose put it.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class BlockRenderDispatcher {
    public final List<DrawnBlock> drawn = new ArrayList<>();

    /**
     * Draws nothing, unlike Minecraft, and ignores the buffers, light and overlay.
     */
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        drawn.add(new DrawnBlock(state, poseStack.last().transformPosition(new Vector3f())));
    }

    public record DrawnBlock(BlockState state, Vector3f position) {
    }
}
