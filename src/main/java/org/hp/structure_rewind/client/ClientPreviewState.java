/*
 * Holds, in static fields, the one structure preview the client currently shows, and draws its
 * outlines in the world. A server preview packet either replaces the whole state or, when marked
 * append, adds more blocks to it. A result packet shows its message and drops the state on
 * failure. Every packet is ignored unless its containerId equals
 * minecraft.f_91074_.f_36096_.f_38840_. The screen reads the block list for its 3D view, while
 * render draws the total box and the piece outlines until clear runs, which render itself does
 * when the stored dimension no longer matches the level.
 */
package org.hp.structure_rewind.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.hp.structure_rewind.network.NetworkHandler;

@OnlyIn(Dist.CLIENT)
public final class ClientPreviewState {
    /**
     * Null together with totalBox means no preview; render draws nothing unless both are set.
     */
    private static ResourceLocation dimension;
    private static BoundingBox totalBox;
    private static List<BoundingBox> pieces = List.of();
    /**
     * One list, mutated in place and handed out by previewBlocks, so readers see later appends
     * without fetching again.
     */
    private static final List<NetworkHandler.PreviewBlock> blocks = new ArrayList<>();
    private static int sampleStep = 1;
    /**
     * The -1 values mean no accepted preview, so no append packet can match until a full packet
     * has arrived.
     */
    private static int containerId = -1;
    private static int targetIndex = -1;

    private ClientPreviewState() {
    }

    /**
     * A non-append packet starts a new preview; append packets extend it only for the same
     * container and target.
     */
    public static void apply(NetworkHandler.StructurePreviewPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91074_.f_36096_.f_38840_ != packet.containerId()) {
            return;
        }

        if (packet.append()) {
            // Guards against chunks from an earlier selection: after clear sets targetIndex to -1,
            // a late append for target 2 is dropped until a full packet for the new target
            // arrives.
            if (containerId != packet.containerId() || targetIndex != packet.targetIndex()) {
                return;
            }
            blocks.addAll(packet.blocks());
            return;
        }

        // Every field is overwritten together, so pieces, box and blocks always come from the same
        // target.
        containerId = packet.containerId();
        targetIndex = packet.targetIndex();
        dimension = packet.dimension();
        totalBox = packet.totalBox();
        pieces = packet.pieces();
        sampleStep = packet.sampleStep();
        blocks.clear();
        blocks.addAll(packet.blocks());
    }

    /**
     * Success keeps the current preview visible; only a failure wipes it.
     */
    public static void applyResult(NetworkHandler.ResetResultPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91074_.f_36096_.f_38840_ != packet.containerId()) {
            return;
        }

        minecraft.f_91074_.m_5661_(packet.message(), true);
        if (!packet.success()) {
            clear();
        }
    }

    public static void clear() {
        dimension = null;
        totalBox = null;
        pieces = List.of();
        sampleStep = 1;
        blocks.clear();
        containerId = -1;
        targetIndex = -1;
    }

    public static List<NetworkHandler.PreviewBlock> previewBlocks() {
        return blocks;
    }

    public static BoundingBox totalBox() {
        return totalBox;
    }

    public static int sampleStep() {
        return sampleStep;
    }

    public static void render(RenderLevelStageEvent event) {
        // Drawing happens once per frame at a single stage; the other stage callbacks return at
        // once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || totalBox == null || dimension == null) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // A missing level or a different dimension id means the stored preview no longer applies,
        // so it is discarded rather than drawn in the wrong place.
        if (minecraft.f_91073_ == null || !minecraft.f_91073_.m_46472_().m_135782_().equals(dimension)) {
            clear();
            return;
        }

        Camera camera = event.getCamera();
        Vec3 cameraPosition = camera.m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110504_());
        // The whole box is drawn first in one colour, then each piece in another, all into the
        // same consumer.
        renderBox(poseStack, vertexConsumer, totalBox, cameraPosition, 1.0F, 0.45F, 0.1F, 1.0F);
        for (BoundingBox piece : pieces) {
            renderBox(poseStack, vertexConsumer, piece, cameraPosition, 0.1F, 0.8F, 1.0F, 1.0F);
        }
        // Flushing this render type here draws the outlines in this stage instead of leaving them
        // queued.
        bufferSource.m_109912_(RenderType.m_110504_());
    }

    private static void renderBox(
            PoseStack poseStack,
            VertexConsumer vertexConsumer,
            BoundingBox box,
            Vec3 cameraPosition,
            float red,
            float green,
            float blue,
            float alpha
    ) {
        // Subtracting the camera position gives camera-relative coordinates; the second triple
        // gets +1.0 so the outline covers the last block, matching the screen's width = max - min
        // + 1.
        LevelRenderer.m_109608_(
                poseStack,
                vertexConsumer,
                box.m_162395_() - cameraPosition.f_82479_,
                box.m_162396_() - cameraPosition.f_82480_,
                box.m_162398_() - cameraPosition.f_82481_,
                box.m_162399_() + 1.0 - cameraPosition.f_82479_,
                box.m_162400_() + 1.0 - cameraPosition.f_82480_,
                box.m_162401_() + 1.0 - cameraPosition.f_82481_,
                red,
                green,
                blue,
                alpha
        );
    }
}
