// Stand-in for Minecraft's VertexConsumer: the buffer one render type is drawn into.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
