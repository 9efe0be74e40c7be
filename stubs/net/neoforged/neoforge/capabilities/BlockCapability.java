// NeoForge stand-in.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.entity.*;

public final class BlockCapability<T, C> {
    final Map<BlockEntityType<?>, BiFunction<?, C, T>> providers = new HashMap<>();

    /**
     * Serves only block-entity providers, while NeoForge also serves block providers.
     */
    public T getCapability(BlockEntity blockEntity, C context) {
        var provider = (BiFunction<BlockEntity, C, T>) providers.get(blockEntity.getType());
        return provider == null ? null : provider.apply(blockEntity, context);
    }
}
