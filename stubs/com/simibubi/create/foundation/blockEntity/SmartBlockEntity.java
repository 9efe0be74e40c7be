// Create stand-in.
package com.simibubi.create.foundation.blockEntity;

import java.util.*;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private final List<BlockEntityBehaviour> behaviours = new ArrayList<>();

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        addBehaviours(behaviours);
    }

    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);
    public <T extends BlockEntityBehaviour> T getBehaviour(Class<T> type) { return behaviours.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null); }
    /**
     * Ticks no behaviours, unlike Create's, which initializes once and then ticks each.
     */
    public void tick() { }
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { behaviours.forEach(b -> b.write(tag, registries, clientPacket)); }
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { behaviours.forEach(b -> b.read(tag, registries, clientPacket)); }

    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        var tag = new CompoundTag();
        write(tag, registries, false);
        return tag;
    }

    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, false); }

    // No clients here.
    public void notifyUpdate() { }
    /**
     * Empty here; Create's runs each behaviour's destroy.
     */
    public void destroy() { }
}
