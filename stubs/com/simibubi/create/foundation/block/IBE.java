// Create stand-in.
package com.simibubi.create.foundation.block;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public interface IBE<T extends BlockEntity> extends EntityBlock {
    Class<T> getBlockEntityClass();
    BlockEntityType<? extends T> getBlockEntityType();

    default T getBlockEntity(Level level, BlockPos pos) {
        var blockEntity = level.getBlockEntity(pos);
        return getBlockEntityClass().isInstance(blockEntity) ? getBlockEntityClass().cast(blockEntity) : null;
    }

    default BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return getBlockEntityType().create(pos, state); }

    default <S extends BlockEntity> BlockEntityTicker<S> getTicker(Level level, BlockState state, BlockEntityType<S> type) { return (tickLevel, pos, tickState, blockEntity) -> ((SmartBlockEntity) blockEntity).tick(); }

    /**
     * Destroys even when the new state is the same block, where Create's returns early and keeps
     * the block entity.
     */
    static void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState) {
        if (level.getBlockEntity(pos) instanceof SmartBlockEntity blockEntity) blockEntity.destroy();
        level.removeBlockEntity(pos);
    }
}
