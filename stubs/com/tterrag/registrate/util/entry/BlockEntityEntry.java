// Registrate stand-in, its own builder here.
package com.tterrag.registrate.util.entry;

import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.neoforge.registries.DeferredHolder;

public class BlockEntityEntry<T extends BlockEntity> extends DeferredHolder<BlockEntityType<?>, BlockEntityType<T>> {
    private final List<Supplier<? extends Block>> validBlocks;

    private BlockEntityEntry(ResourceLocation id, BlockEntityType.Factory<T> factory, List<Supplier<? extends Block>> validBlocks) {
        super(id, () -> new BlockEntityType<>(factory, validBlocks.stream().map(Supplier::get).collect(Collectors.toSet())));
        this.validBlocks = validBlocks;
    }

    public BlockEntityEntry(ResourceLocation id, BlockEntityType.Factory<T> factory) { this(id, factory, new ArrayList<>()); }

    // No screen here.
    public BlockEntityEntry<T> visual(Supplier<BiFunction<Object, ? super T, ?>> visual, boolean renderNormally) { return this; }
    /**
     * Returns this without keeping the renderer factory, whereas Registrate's block entity builder
     * registers it on the client.
     */
    public BlockEntityEntry<T> renderer(Supplier<Function<Object, ?>> renderer) { return this; }

    @SafeVarargs
    public final BlockEntityEntry<T> validBlocks(Supplier<? extends Block>... blocks) {
        validBlocks.addAll(List.of(blocks));
        return this;
    }

    public BlockEntityEntry<T> register() { return this; }
}
