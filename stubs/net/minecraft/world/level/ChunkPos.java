// Stand-in for Minecraft's ChunkPos: the x and z of a 16x16 chunk column.
package net.minecraft.world.level;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos position) {
        this(SectionPos.m_123171_(position.getX()), SectionPos.m_123171_(position.getZ()));
    }

    public long m_45588_() {
        return f_45578_ & 0xFFFFFFFFL | (f_45579_ & 0xFFFFFFFFL) << 32;
    }

    public static Stream<ChunkPos> m_45599_(ChunkPos from, ChunkPos to) {
        return IntStream.rangeClosed(Math.min(from.f_45578_, to.f_45578_), Math.max(from.f_45578_, to.f_45578_)).boxed()
                .flatMap(x -> IntStream.rangeClosed(Math.min(from.f_45579_, to.f_45579_), Math.max(from.f_45579_, to.f_45579_))
                        .mapToObj(z -> new ChunkPos(x, z)));
    }

    public int m_45604_() {
        return f_45578_ << 4;
    }

    public int m_45605_() {
        return f_45579_ << 4;
    }

    public int m_45608_() {
        return m_45604_() + 15;
    }

    public int m_45609_() {
        return m_45605_() + 15;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChunkPos chunk && chunk.f_45578_ == f_45578_ && chunk.f_45579_ == f_45579_;
    }

    @Override
    public int hashCode() {
        // The hash here is x XOR z taken through the packed long, unlike Minecraft, which
        // scrambles each coordinate arithmetically before combining them; equality is unaffected.
        return Long.hashCode(m_45588_());
    }

    @Override
    public String toString() {
        return "[" + f_45578_ + ", " + f_45579_ + "]";
    }
}
