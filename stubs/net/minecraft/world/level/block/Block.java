// Minecraft stand-in.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class Block implements ItemLike {
    private BlockState defaultState;

    public Block(Properties properties) {
        var builder = new StateDefinition.Builder<Block, BlockState>();
        createBlockStateDefinition(builder);
        var values = new LinkedHashMap<Property<?>, Object>();
        builder.properties.forEach(p -> values.put(p, p.values().get(0)));
        defaultState = new BlockState(this, values);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { }
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }

    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) { return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION; }
    public boolean hasAnalogOutputSignal(BlockState state) { return false; }
    public int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }
    /**
     * Removes any block entity at the position without checking, where Minecraft does so only when
     * the state has one and the block changes.
     */
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { level.removeBlockEntity(pos); }
    /**
     * Carries no settings, unlike Minecraft's, which hold strength, sound and more.
     */
    public static class Properties { }
}
