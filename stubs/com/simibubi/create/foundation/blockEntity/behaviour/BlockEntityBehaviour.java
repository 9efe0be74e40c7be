// Create stand-in.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class BlockEntityBehaviour {
    protected final SmartBlockEntity blockEntity;
    protected BlockEntityBehaviour(SmartBlockEntity blockEntity) { this.blockEntity = blockEntity; }
    public Level getWorld() { return blockEntity.getLevel(); }
    public BlockPos getPos() { return blockEntity.getBlockPos(); }
    public abstract void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket);
    public abstract void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket);
}
