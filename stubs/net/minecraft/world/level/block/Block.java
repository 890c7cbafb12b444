// Stand-in for Minecraft's Block: a named block with one state, and the block entity it carries, if any.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.IdMapper;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final IdMapper<BlockState> f_49791_ = new IdMapper<>();

    private final String name;
    private final BlockState defaultState;
    private final Supplier<BlockEntity> blockEntity;

    public Block(String name, Supplier<BlockEntity> blockEntity) {
        this.name = name;
        this.blockEntity = blockEntity;
        this.defaultState = new BlockState(this);
        f_49791_.add(defaultState);
    }

    public static BlockState m_49803_(int id) {
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockState state = f_49791_.byId(id);
        return state == null ? air : state;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    /** The block entity a newly placed block gets, or null. */
    public BlockEntity newBlockEntity() {
        return blockEntity == null ? null : blockEntity.get();
    }

    @Override
    public String toString() {
        return name;
    }
}
