// Minecraft stand-in.
package net.minecraft.core;

import com.google.common.collect.*;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final BiMap<ResourceLocation, T> entries = HashBiMap.create();
    /**
     * A reused id silently replaces its entry, whereas Minecraft's registry throws.
     */
    public void register(ResourceLocation id, T value) { entries.put(id, value); }

    public T get(ResourceLocation id) { return entries.get(id); }
    public ResourceLocation getKey(T value) { return entries.inverse().get(value); }
}
