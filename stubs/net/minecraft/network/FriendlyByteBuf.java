// Stand-in for Minecraft's FriendlyByteBuf: a netty heap buffer with the game's encodings.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;

/**
 * Extends a heap buffer directly, while Minecraft's FriendlyByteBuf wraps a ByteBuf it is given.
 */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 64, Integer.MAX_VALUE);
    }

    /** Seven bits a byte, lowest first; the high bit says another byte follows. */
    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte current;
        do {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            current = readByte();
            value |= (current & 0x7F) << shift;
            shift += 7;
        } while ((current & 0x80) != 0);
        return value;
    }

    public void writeUtf(String text) {
        byte[] encoded = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(encoded.length);
        writeBytes(encoded);
    }

    /**
     * Has no length cap, while Minecraft's readUtf rejects strings over 32767 characters.
     */
    public String readUtf() {
        byte[] encoded = new byte[m_130242_()];
        readBytes(encoded);
        return new String(encoded, StandardCharsets.UTF_8);
    }

    public void m_130085_(ResourceLocation location) {
        writeUtf(location.toString());
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(readUtf());
    }

    /** A literal text, or a key with its arguments: components as components, anything else as its text. */
    public void m_130083_(Component component) {
        // Uses a boolean-tagged layout of its own rather than the JSON text Minecraft writes, so
        // only this stub's reader can decode it.
        writeBoolean(component.args() != null);
        writeUtf(component.text());
        if (component.args() != null) {
            m_130130_(component.args().length);
            for (Object argument : component.args()) {
                writeBoolean(argument instanceof Component);
                if (argument instanceof Component nested) {
                    m_130083_(nested);
                } else {
                    writeUtf(String.valueOf(argument));
                }
            }
        }
    }

    public Component m_130238_() {
        if (!readBoolean()) {
            return Component.m_237113_(readUtf());
        }
        String key = readUtf();
        Object[] args = new Object[m_130242_()];
        for (int index = 0; index < args.length; index++) {
            args[index] = readBoolean() ? m_130238_() : readUtf();
        }
        return Component.m_237110_(key, args);
    }

    public void m_130064_(BlockPos position) {
        writeLong(position.asLong());
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(readLong());
    }

    public void m_178341_(ChunkPos chunk) {
        writeLong(chunk.m_45588_());
    }

    public ChunkPos m_178383_() {
        long packed = readLong();
        return new ChunkPos((int) packed, (int) (packed >> 32));
    }
}
