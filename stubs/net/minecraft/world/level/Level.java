// Stand-in for Minecraft's Level: blocks, block entities and entities of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final RandomSource random;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46443_ = clientSide;
        this.random = RandomSource.create(seed);
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public BlockState m_8055_(BlockPos position) {
        return blocks.getOrDefault(position.asLong(), Blocks.f_50016_.m_49966_());
    }

    /** A new block replaces the old one's block entity with its own, if it has one. */
    public boolean m_7731_(BlockPos position, BlockState state, int flags) {
        BlockState old = m_8055_(position);
        if (state.m_60795_()) {
            blocks.remove(position.asLong());
        } else {
            blocks.put(position.asLong(), state);
        }
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(position.asLong());
            BlockEntity blockEntity = state.getBlock().newBlockEntity();
            if (blockEntity != null) {
                blockEntities.put(position.asLong(), blockEntity);
            }
        }
        return old != state;
    }

    public BlockEntity m_7702_(BlockPos position) {
        return blockEntities.get(position.asLong());
    }

    public void m_46747_(BlockPos position) {
        blockEntities.remove(position.asLong());
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    /** The live list of entities in this level. */
    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * Only each entity's position is tested against area in this stub, unlike Minecraft, which
     * tests whether its bounding box meets area.
     */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return entities.stream().filter(type::isInstance).filter(entity -> area.contains(entity.position())).map(type::cast).toList();
    }

    public RandomSource m_213780_() {
        return random;
    }

    /**
     * These heights are fixed for every dimension in this stub, unlike Minecraft, where the nether
     * runs from 0 to 256.
     */
    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }
}
