// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level implements LevelAccessor {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    // Set by the host, as redstone beside would.
    public final Set<BlockPos> powered = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }
    public boolean isClientSide() { return isClientSide; }
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }

    /**
     * Sends no neighbour or client updates and always returns true, where Minecraft's version does
     * both updates and can return false.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        var old = getBlockState(pos);
        states.put(pos, state);
        if (old.getBlock() != state.getBlock()) old.getBlock().onRemove(old, this, pos, state, false);
        var blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock block) {
            blockEntity = block.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    /**
     * Reads only the host's set, where Minecraft checks signals coming from neighbouring blocks.
     */
    public boolean hasNeighborSignal(BlockPos pos) { return powered.contains(pos); }
    /**
     * Only records the sound, ignoring player, position, source, volume and pitch.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        var blockEntity = getBlockEntity(pos);
        return blockEntity == null ? null : capability.getCapability(blockEntity, context);
    }

    public void tick() {
        List.copyOf(blockEntities.values()).forEach(this::tick);
        List.copyOf(entities).forEach(Entity::tick);
    }

    private void tick(BlockEntity blockEntity) {
        var state = blockEntity.getBlockState();
        if (state.getBlock() instanceof EntityBlock block) block.getTicker(this, state, (BlockEntityType) blockEntity.getType()).tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }
}
