/*
 * Block of the counting machine: a Create horizontal kinetic block whose state carries a facing
 * plus the MERCHANT and BULK flags, which select among four modes. All real work goes to its
 * CountingMachineBlockEntity. Use, comparator reads and removal each look up the block entity at
 * the position and forward the call. When there is no machine block entity, use gives
 * PASS_TO_DEFAULT_BLOCK_INTERACTION and the comparator reads 0.
 */
package me.ixroto.minecraft.soup.money;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;

public class CountingMachineBlock extends HorizontalKineticBlock implements IBE<CountingMachineBlockEntity> {
    // The value box sits on the facing side.
    public static final Property<Direction> FACING = HORIZONTAL_FACING;
    /**
     * With BULK picks one of four modes; the wrench cycles them as split, merchant, bulk, bulk
     * merchant.
     */
    public static final Property<Boolean> MERCHANT = BooleanProperty.create("merchant");
    public static final Property<Boolean> BULK = BooleanProperty.create("bulk");

    public CountingMachineBlock(Properties properties) {
        super(properties);
        // A new machine starts in split mode.
        registerDefaultState(defaultBlockState().setValue(MERCHANT, false).setValue(BULK, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent adds the facing; without this call, states would have no FACING.
        super.createBlockStateDefinition(builder);
        // Both flags must be in the definition, or setValue on them, as in the constructor,
        // throws.
        builder.add(MERCHANT, BULK);
    }

    @Override
    public @NotNull Class<CountingMachineBlockEntity> getBlockEntityClass() {
        return CountingMachineBlockEntity.class;
    }

    @Override
    public @NotNull BlockEntityType<? extends CountingMachineBlockEntity> getBlockEntityType() {
        // The holder is filled at registration, so this cannot be used before it.
        return Money.COUNTING_MACHINE_BLOCK_ENTITY.get();
    }

    // An empty hand is a use too: the block entity then hands money out.
    @Override
    public @NotNull ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        var be = getBlockEntity(level, pos);
        // Falls through to default block handling when no machine block entity is at pos.
        if (be == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        return be.onUse(stack, level, player);
    }

    @Override
    public boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    public int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        var be = getBlockEntity(level, pos);
        if (be == null) return 0;
        // 0 to 15 as the block entity computes it; the tests read 15 right after a split and 0
        // once the outputs unlock.
        return be.getComparatorOutput();
    }

    // The block entity's destroy drops what the machine holds.
    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Uses the shared helper, which calls the block entity's destroy and then removes it, in
        // place of the parent's removal; movedByPiston is not passed on.
        IBE.onRemove(state, level, pos, newState);
    }
}
