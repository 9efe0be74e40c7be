// Minecraft stand-in, its own builder here.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public final class DataComponentType<T> {
    // Null for a component that is not saved.
    private Codec<T> codec;
    public Codec<T> codec() { return codec; }

    public DataComponentType<T> persistent(Codec<T> codec) {
        this.codec = codec;
        return this;
    }

    // No clients here.
    public DataComponentType<T> networkSynchronized(Object streamCodec) { return this; }
}
