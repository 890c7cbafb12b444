/*
 * Pairs a structure id with its start chunk and writes both fields in a fixed order, so read must
 * consume them in exactly the order write emits them.
 */
package org.hp.structure_rewind;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;

public record StructureTarget(ResourceLocation structureId, ChunkPos startChunk) {
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130085_(structureId);
        buffer.m_178341_(startChunk);
    }

    public static StructureTarget read(FriendlyByteBuf buffer) {
        return new StructureTarget(buffer.m_130281_(), buffer.m_178383_());
    }
}
