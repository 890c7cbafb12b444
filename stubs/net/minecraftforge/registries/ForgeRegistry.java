// Stand-in for Forge's ForgeRegistry: the game objects of one kind, by id.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();

    public void register(ResourceLocation id, V value) {
        values.put(id, value);
    }

    /** The value with that id, or null. */
    public V getValue(ResourceLocation id) {
        return values.get(id);
    }
}
