// Stand-in for Minecraft's MultiBufferSource: a buffer per render type; with no GPU, ending a batch sends nothing on.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, ignored -> new VertexConsumer() { });
        }

        public void m_109911_() {
        }

        public void m_109912_(RenderType type) {
        }
    }
}
