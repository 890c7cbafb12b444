// Stand-in for Minecraft's Registry: values by id, and ids by value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceKey<T>> keys = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Accepts entries at any time, while Minecraft's registries refuse writes once frozen.
     */
    public T register(ResourceLocation id, T value) {
        byId.put(id, value);
        keys.put(value, ResourceKey.create(key, id));
        return value;
    }

    public T m_7745_(ResourceLocation id) {
        return byId.get(id);
    }

    public Optional<ResourceKey<T>> m_7854_(T value) {
        return Optional.ofNullable(keys.get(value));
    }
}
