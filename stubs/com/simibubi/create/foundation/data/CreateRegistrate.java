// Create stand-in, cut to block entity types.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.util.entry.BlockEntityEntry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreateRegistrate {
    private final DeferredRegister<BlockEntityType<?>> blockEntityTypes;

    private CreateRegistrate(String modid) { blockEntityTypes = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, modid); }

    public static CreateRegistrate create(String modid) { return new CreateRegistrate(modid); }
    public void registerEventListeners(IEventBus modEventBus) { blockEntityTypes.register(modEventBus); }

    /**
     * Returns the entry itself, where Registrate returns a builder whose register() yields the
     * entry.
     */
    public <T extends BlockEntity> BlockEntityEntry<T> blockEntity(String name, BlockEntityType.Factory<T> factory) { return blockEntityTypes.add(new BlockEntityEntry<>(blockEntityTypes.id(name), factory)); }
}
