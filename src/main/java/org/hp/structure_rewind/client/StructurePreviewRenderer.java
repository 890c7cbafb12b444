/*
 * Forwards each client-side Forge RenderLevelStageEvent to ClientPreviewState.render, which picks
 * its own stage and draws the outlines; the EventBusSubscriber annotation registers it for the
 * structure_rewind mod id.
 */
package org.hp.structure_rewind.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "structure_rewind", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class StructurePreviewRenderer {
    private StructurePreviewRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        ClientPreviewState.render(event);
    }
}
