// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final Map<Identifier, T> values = new HashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        // A repeated key overwrites the old value here, but Minecraft's registry refuses
        // duplicates.
        registry.values.put(key.identifier(), value);
        return value;
    }

    public Identifier getKey(T value) {
        return values.keySet().stream().filter(identifier -> values.get(identifier) == value).findFirst().orElse(null);
    }

    public T getValue(Identifier identifier) {
        return values.get(identifier);
    }
}
