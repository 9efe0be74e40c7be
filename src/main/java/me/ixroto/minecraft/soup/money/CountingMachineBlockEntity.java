/*
 * Counts money out of a Xen stack on a rotating Create kinetic block: each server tick adds the
 * absolute speed to a progress counter, and once that reaches 48 times the configured amount, that
 * amount moves from the input slot to the target slot. The block state's MERCHANT and BULK flags
 * select one of four modes, which differ in what stops processing and whether the rest of the
 * input moves to the remainder slot. The three slots are reached by hand through onUse and by
 * automation through the IItemHandler methods. A shared cooldown counter gates both extraction and
 * the next split. The scroll behaviour created in addBehaviours supplies the amount read by tick,
 * split and provideInput.
 */
package me.ixroto.minecraft.soup.money;

import com.google.common.collect.ImmutableList;
import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.equipment.wrench.WrenchItem;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBoard;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsFormatter;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;
import com.simibubi.create.foundation.item.ItemHelper;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;

import net.createmod.catnip.math.VecHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

public class CountingMachineBlockEntity extends KineticBlockEntity implements IItemHandler {
    /**
     * Holds one stack that the code replaces wholesale; an unset slot starts as ItemStack.EMPTY
     * rather than null.
     */
    private static class Slot {
        public Slot() { }
        public Slot(ItemStack stack) {
            this.stack = stack;
        }

        public ItemStack stack = ItemStack.EMPTY;
    }

    /**
     * Progress needed per unit of amount: an amount of 10 at 32 RPM needs 480 progress, so 15
     * ticks.
     */
    private static final long PROCESSING_TIME_COEFFICIENT = 48L;
    private static final long EXTRACT_COOLDOWN_TICKS = 4L;
    private static final long PROCESS_COOLDOWN_TICKS = 4L;
    /**
     * Set after each split, so the first 4 ticks block extraction and all 8 block the next split.
     */
    private static final long TOTAL_COOLDOWN_TICKS = EXTRACT_COOLDOWN_TICKS + PROCESS_COOLDOWN_TICKS;

    private Slot input = new Slot();
    private Slot target = new Slot();
    private Slot remainder = new Slot();

    /**
     * Ticks since the last split or interaction, used only to space coin-drop sounds; it is not
     * saved.
     */
    private long ticks = 0L;
    /**
     * Summed absolute RPM since the last split or interaction; both reset it.
     */
    private long progress = 0L;

    // Counts down: extraction is allowed once it drops to PROCESS_COOLDOWN_TICKS, processing once it reaches 0
    private long cooldown = EXTRACT_COOLDOWN_TICKS;

    /**
     * Amount moved per split, 1 to 256, assigned in addBehaviours.
     */
    private ScrollValueBehaviour amountInput;

    public CountingMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    private boolean isMerchant() {
        return getBlockState().getValue(CountingMachineBlock.MERCHANT);
    }

    private boolean isBulk() {
        return getBlockState().getValue(CountingMachineBlock.BULK);
    }

    private boolean hasInput() {
        return !input.stack.isEmpty();
    }

    private boolean hasTarget() {
        return !target.stack.isEmpty();
    }

    private boolean hasRemainder() {
        return !remainder.stack.isEmpty();
    }

    /**
     * A missing amount component counts as not enough, as does any value below the configured
     * amount.
     */
    private boolean hasEnoughInput() {
        if (!hasInput()) return false;
        var amount = input.stack.get(Money.AMOUNT_COMPONENT);
        if (amount == null) return false;
        return amount >= amountInput.value;
    }

    private float getRPM() {
        return Math.abs(getSpeed());
    }

    private boolean isProcessCooldownSatisfied() {
        return cooldown == 0;
    }

    private boolean isExtractCooldownSatisfied() {
        return cooldown <= PROCESS_COOLDOWN_TICKS;
    }

    /**
     * Exact match, so this holds on one tick per countdown: the tick before the counter drops
     * below 4.
     */
    private boolean isExtractCooldownTick() {
        return cooldown == PROCESS_COOLDOWN_TICKS;
    }

    private boolean isRedstoneLocked() {
        assert level != null;
        return level.hasNeighborSignal(getBlockPos());
    }

    /**
     * Merchant mode outputs 15 during the first 4 ticks after a split, while extraction is
     * blocked; the other modes output 15 whenever a counted target is waiting.
     */
    public int getComparatorOutput() {
        if (isMerchant()) {
            return isExtractCooldownSatisfied() ? 0 : 15;
        } else {
            return hasTarget() ? 15 : 0;
        }
    }

    @Override
    public void tick() {
        // Server only. The cooldown is counted down before the lock and speed checks, so it keeps
        // expiring while the machine is redstone-locked or stopped.
        super.tick();
        if (level == null || level.isClientSide) return;
        // Pushes an update as the extraction window opens, the same tick the merchant comparator
        // output falls from 15 to 0.
        if (isExtractCooldownTick()) notifyUpdate();
        if (cooldown > 0) cooldown--;
        if (isRedstoneLocked()) return;
        if (getRPM() < 1) return;
        if (!hasEnoughInput()) return;
        if (!isProcessCooldownSatisfied()) return;

        ticks++;
        var merchant = isMerchant();
        var bulk = isBulk();
        var clink = false;
        // Each mode returns true while counting or after a split; false means idle or a failed
        // split, and then no clink plays.
        if (bulk && merchant) {
            clink = tickBulkMerchant();
        } else if (bulk) {
            clink = tickBulk();
        } else if (merchant) {
            clink = tickMerchant();
        } else {
            clink = tickSplit();
        }

        if (clink) {
            // Pitch grows with the square root of RPM × amount: 256 RPM at amount 256 gives sqrt
            // 256, so pitch 1.35; 16 RPM at amount 4 gives sqrt 8, about 1.011.
            var pitch = (float) (1.0 + 0.35 * Math.sqrt(getRPM() * amountInput.value) / 256.0);
            // Clinks come faster as the product grows: sqrt 8 gives round(128 / 8) = 16, one clink
            // every 16 ticks; sqrt 256 gives round(0.5) = 1, every tick.
            var period = (long) (128.0 / Math.sqrt(getRPM() * amountInput.value) + 0.5);
            if (ticks % period == 0) {
                level.playSound(null, getBlockPos(), Money.COIN_DROP.get(), SoundSource.BLOCKS, 1, pitch);
            }
        }
    }

    /**
     * Split mode counts once and then waits: it runs only with target and remainder both empty,
     * and after the split attempt moves what is left of the input to remainder, leaving input
     * empty.
     */
    private boolean tickSplit() {
        if (hasTarget() || hasRemainder()) {
            return false;
        }

        var result = true;
        progress += (long) getRPM();
        if (progress >= PROCESSING_TIME_COEFFICIENT * amountInput.value) {
            result = split();
            transferRemainder();
        }
        return result;
    }

    /**
     * Only a waiting remainder stops merchant mode, so the target builds up across splits; each
     * split also moves the rest of the input to remainder.
     */
    private boolean tickMerchant() {
        if (hasRemainder()) {
            return false;
        }

        var result = true;
        progress += (long) getRPM();
        if (progress >= PROCESSING_TIME_COEFFICIENT * amountInput.value) {
            result = split();
            transferRemainder();
        }
        return result;
    }

    /**
     * Bulk mode keeps the input and counts one amount at a time, pausing while a counted target
     * waits to be taken.
     */
    private boolean tickBulk() {
        if (hasTarget()) {
            return false;
        }

        progress += (long) getRPM();
        if (progress >= PROCESSING_TIME_COEFFICIENT * amountInput.value) {
            return split();
        } else {
            return true;
        }
    }

    /**
     * Bulk merchant mode never pauses on its outputs and keeps adding to the target while the
     * input still covers the amount.
     */
    private boolean tickBulkMerchant() {
        progress += (long) getRPM();
        if (progress >= PROCESSING_TIME_COEFFICIENT * amountInput.value) {
            return split();
        } else {
            return true;
        }
    }

    /**
     * On success starts the 8-tick cooldown and clears both counters, so every mode counts the
     * next amount from zero.
     */
    private boolean split() {
        if (!drainSlot(input, amountInput.value)) {
            return false;
        }

        if (!fillSlot(target, amountInput.value)) {
            // Puts the drained amount back, so none is lost.
            fillSlot(input, amountInput.value);
            return false;
        }

        cooldown = TOTAL_COOLDOWN_TICKS;
        ticks = 0L;
        progress = 0L;

        assert level != null;
        notifyUpdate();
        level.playSound(null, getBlockPos(), Money.COIN_BUNCH.get(), SoundSource.BLOCKS, 1, 1);

        return true;
    }

    /**
     * Replaces whatever remainder holds; both callers reach this only with remainder empty.
     */
    private void transferRemainder() {
        remainder.stack = input.stack.copyAndClear();
    }

    /**
     * An empty slot gets a new one-item Xen stack at amount 0 before adding; a non-Xen stack or
     * one without the component is refused.
     */
    private boolean fillSlot(Slot slot, int amount) {
        var stack = slot.stack;

        if (stack.isEmpty()) {
            stack = new ItemStack(Money.XEN_ITEM.get(), 1);
            stack.set(Money.AMOUNT_COMPONENT, 0);
            slot.stack = stack;
        } else if (stack.getItem() != Money.XEN_ITEM.get()) {
            return false;
        }

        var stackAmount = stack.get(Money.AMOUNT_COMPONENT);
        if (stackAmount == null) return false;
        stackAmount += amount;
        // Catches int overflow: Integer.MAX_VALUE plus 1 wraps negative and is refused before the
        // stored amount changes.
        if (stackAmount < 0) return false;
        stack.set(Money.AMOUNT_COMPONENT, stackAmount);
        return true;
    }

    /**
     * Draining 5 from 5 leaves 0, and the count is then zeroed so the slot reads as empty; asking
     * for more than is held changes nothing.
     */
    private boolean drainSlot(Slot slot, int amount) {
        var stack = slot.stack;
        if (stack.isEmpty() || stack.getItem() != Money.XEN_ITEM.get()) {
            return false;
        }

        var stackAmount = stack.get(Money.AMOUNT_COMPONENT);
        if (stackAmount == null) return false;
        if (amount > stackAmount) return false;
        stackAmount -= amount;
        stack.set(Money.AMOUNT_COMPONENT, stackAmount);
        if (stackAmount <= 0) {
            stack.setCount(0);
        }
        return true;
    }

    @Override
    public float calculateStressApplied() {
        return 1;
    }

    @Override
    public int getSlots() {
        return 3;
    }

    /**
     * Slot 0 is input, 1 is target, 2 is remainder; any other index reads as empty.
     */
    @Override
    public @NotNull ItemStack getStackInSlot(int idx) {
        return switch (idx) {
            case 0 -> input.stack;
            case 1 -> target.stack;
            case 2 -> remainder.stack;
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public @NotNull ItemStack extractItem(int idx, int maxAmount, boolean simulate) {
        // Pulls are refused during the first 4 ticks after a split, from the input slot, and from
        // remainder in merchant mode; a granted pull takes the whole stack whatever maxAmount
        // asks.
        if (!isExtractCooldownSatisfied()) return ItemStack.EMPTY;
        if (idx == 0) return ItemStack.EMPTY;
        if (isMerchant() && idx == 2) return ItemStack.EMPTY;

        // A copy, so the caller cannot change the slot during simulation.
        if (simulate) {
            return getStackInSlot(idx).copy();
        } else {
            var result = getStackInSlot(idx).copyAndClear();
            notifyUpdate();
            return result;
        }
    }

    @Override
    public @NotNull ItemStack insertItem(int idx, @NotNull ItemStack itemStack, boolean simulate) {
        // Only slot 0 accepts, and only while empty; a refusal hands the stack back untouched. The
        // whole stack moves in and the passed stack is emptied, unless the insert is simulated.
        if (itemStack.getItem() != Money.XEN_ITEM.get()) {
            return itemStack;
        } else if (idx > 0) {
            return itemStack;
        } else if (!input.stack.isEmpty()) {
            return itemStack;
        } else if (simulate) {
            return ItemStack.EMPTY;
        } else {
            input.stack = itemStack.copyAndClear();
            return itemStack;
        }
    }

    /**
     * One item per slot; the money value lives in the amount component, not in the count.
     */
    @Override
    public int getSlotLimit(int idx) {
        return 1;
    }

    @Override
    public boolean isItemValid(int idx, ItemStack itemStack) {
        return itemStack.getItem() instanceof Xen;
    }

    /**
     * Amount setting shown with the Xen symbol; a wrench short-interact on it cycles the machine
     * mode.
     */
    public static class CountingMachineScrollValueBehaviour extends ScrollValueBehaviour {
        public CountingMachineScrollValueBehaviour(SmartBlockEntity be) {
            super(Component.translatable("kinetics.counting_machine.amount"), be, new CountingMachineValueBox());
            withFormatter(v -> Xen.SYMBOL + Math.abs(v));
        }

        @Override
        public ValueSettingsBoard createBoard(Player player, BlockHitResult hitResult) {
            ImmutableList<Component> rows = ImmutableList.of(
                    Component.literal(Xen.SYMBOL).withStyle(ChatFormatting.BOLD)
            );
            return new ValueSettingsBoard(label, 256, 16, rows,
                    new ValueSettingsFormatter(this::formatValue));
        }

        @Override
        public void setValueSettings(Player player, ValueSettings valueSetting, boolean ctrlHeld) {
            // A board value of 0 is raised to 1, and the feedback sound plays only when the choice
            // differs from the current one.
            int value = Math.max(1, valueSetting.value());
            if (!valueSetting.equals(getValueSettings()))
                playFeedbackSound(this);
            setValue(value);
        }

        @Override
        public ValueSettings getValueSettings() {
            return new ValueSettings(0, Math.abs(value));
        }

        public MutableComponent formatValue(ValueSettings settings) {
            return CreateLang.builder()
                    .add(Component.literal(Xen.SYMBOL))
                    .add(CreateLang.number(Math.max(1, Math.abs(settings.value()))))
                    .component();
        }

        @Override
        public void onShortInteract(Player player, InteractionHand hand, Direction side, BlockHitResult hitResult) {
            if (getWorld().isClientSide) return;
            var blockState = blockEntity.getBlockState();
            if (!(player.getItemInHand(hand).getItem() instanceof WrenchItem)) {
                return;
            }

            // Modes are encoded as two bits (bulk, merchant); the wrench cycles to the next one
            var merchant = blockState.getValue(CountingMachineBlock.MERCHANT);
            var bulk = blockState.getValue(CountingMachineBlock.BULK);
            // Merchant alone is 01 = 1 and becomes 2, bulk alone; 3 wraps to 0, so the order is
            // split, merchant, bulk, bulk merchant.
            int mode = ((bulk ? 1 : 0) << 1) | (merchant ? 1 : 0);
            mode += 1;
            mode &= 0x3;
            merchant = (mode & 0x1) == 1;
            bulk = ((mode >> 1) & 0x1) == 1;
            blockState = blockState.setValue(CountingMachineBlock.MERCHANT, merchant);
            blockState = blockState.setValue(CountingMachineBlock.BULK, bulk);

            var key = switch (mode) {
                case 0 -> "counting_machine.split_mode";
                case 1 -> "counting_machine.merchant_mode";
                case 2 -> "counting_machine.bulk_mode";
                case 3 -> "counting_machine.bulk_merchant_mode";
                default -> throw new IllegalStateException("unreachable");
            };
            player.displayClientMessage(Component.translatable(key), true);
            getWorld().setBlockAndUpdate(getPos(), blockState);
        }
    }

    /**
     * The value box sits only on the side the block faces, at voxel (6, 10, 15.5) in the
     * south-facing layout.
     */
    public static class CountingMachineValueBox extends ValueBoxTransform.Sided {

        @Override
        protected boolean isSideActive(BlockState state, Direction direction) {
            return direction == state.getValue(CountingMachineBlock.FACING);
        }

        @Override
        protected Vec3 getSouthLocation() {
            return VecHelper.voxelSpace(6, 10, 15.5);
        }

        @Override
        public boolean testHit(LevelAccessor level, BlockPos pos, BlockState state, Vec3 localHit) {
            Vec3 offset = getLocalOffset(level, pos, state);
            if (offset == null)
                return false;
            // A hit counts when it lands within scale / 1.5 of the box centre.
            return localHit.distanceTo(offset) < scale / 1.5f;
        }
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        super.addBehaviours(behaviours);
        // Limits the amount to 1 through 256 and starts it at 1.
        behaviours.add(amountInput = new CountingMachineScrollValueBehaviour(this)
                .between(1, 256));
        amountInput.setValue(1);
    }

    @Override
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.put("input", input.stack.saveOptional(registries));
        tag.put("target", target.stack.saveOptional(registries));
        tag.put("remainder", remainder.stack.saveOptional(registries));
        tag.putLong("progress", progress);
        tag.putLong("cooldown", cooldown);
        // Slots, progress and cooldown are saved; ticks is not, so clink spacing starts again from
        // 0 in a new instance.
        super.write(tag, registries, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        // Replaces the Slot objects rather than their stacks.
        input = new Slot(ItemStack.parseOptional(registries, compound.getCompound("input")));
        target = new Slot(ItemStack.parseOptional(registries, compound.getCompound("target")));
        remainder = new Slot(ItemStack.parseOptional(registries, compound.getCompound("remainder")));
        progress = compound.getLong("progress");
        cooldown = compound.getLong("cooldown");
        super.read(compound, registries, clientPacket);
    }

    @Override
    public void destroy() {
        // Drops all three slots' stacks through this handler.
        super.destroy();
        ItemHelper.dropContents(level, getBlockPos(), this);
    }

    /**
     * With an empty hand or non-Xen item, money is taken out. With Xen in hand, a waiting input is
     * returned first; then, outside merchant mode, any counted output; only otherwise does the
     * held stack become the new input.
     */
    public ItemInteractionResult onUse(ItemStack stack, Level level, Player player) {
        ItemInteractionResult result;
        if (stack.isEmpty() || stack.getItem() != Money.XEN_ITEM.get()) {
            result = extract(player);
        } else {
            if (hasInput()) {
                result = extractStack(input.stack, player, true);
            } else if (!isMerchant() && (hasTarget() || hasRemainder())) {
                result = extract(player);
            } else {
                result = provideInput(stack, player);
            }
        }

        // Sound and sync run only on the server and only when something moved.
        if ((result == ItemInteractionResult.SUCCESS || result == ItemInteractionResult.CONSUME) && !level.isClientSide) {
            notifyUpdate();
            level.playSound(null, getBlockPos(), Money.COIN_BUNCH.get(), SoundSource.BLOCKS, 1, 1);
        }

        // Any interaction, even a failed one, clears progress. It opens the extraction window at
        // once but holds off processing for 4 more ticks.
        cooldown = EXTRACT_COOLDOWN_TICKS;
        ticks = 0L;
        progress = 0L;

        return result;
    }

    /**
     * Combining means merging into a Xen stack the player already carries. Counted targets skip
     * it, as do split-mode outputs.
     */
    private ItemInteractionResult extract(Player player) {
        if (isBulk()) {
            if (!isMerchant() && hasTarget()) {
                if (!isExtractCooldownSatisfied()) return ItemInteractionResult.FAIL;
                return extractStack(target.stack, player,false);
            } else {
                // In bulk merchant mode, or bulk with no target, a hand pull returns only the
                // input.
                return extractStack(input.stack, player, true);
            }
        } else {
            if (isMerchant()) {
                ItemInteractionResult remainderResult = null, inputResult = null;
                if (hasRemainder()) {
                    // An early remainder pull fails the whole call, so input is not returned
                    // either.
                    if (!isExtractCooldownSatisfied()) return ItemInteractionResult.FAIL;
                    remainderResult = extractStack(remainder.stack, player, true);
                }
                if (hasInput()) {
                    inputResult = extractStack(input.stack, player,true);
                }
                return remainderResult == ItemInteractionResult.SUCCESS || inputResult == ItemInteractionResult.SUCCESS ? ItemInteractionResult.SUCCESS : ItemInteractionResult.FAIL;
            } else {
                // Split mode returns the input even during cooldown; remainder and target wait for
                // the extraction window.
                var inputResult = extractStack(input.stack, player, true);
                if (!isExtractCooldownSatisfied()) return inputResult;
                var remainderResult = extractStack(remainder.stack, player, false);
                var targetResult =  extractStack(target.stack, player, false);
                return inputResult == ItemInteractionResult.SUCCESS || targetResult == ItemInteractionResult.SUCCESS || remainderResult == ItemInteractionResult.SUCCESS ? ItemInteractionResult.SUCCESS : ItemInteractionResult.FAIL;
            }
        }
    }

    /**
     * Merges into the first Xen stack in the player's main inventory through Xen.combine, passing
     * true when there is no level or on the client; returns false when the player carries none.
     */
    private boolean combineWithExisting(ItemStack other, Player player) {
        var existingStack = player.getInventory().items.stream().filter(s -> s.getItem() == Money.XEN_ITEM.get()).findFirst();
        if (existingStack.isPresent()) {
            var stack = existingStack.get();
            return ((Xen) Money.XEN_ITEM.get()).combine(stack, other, level == null || level.isClientSide);
        }
        return false;
    }

    /**
     * Falls back to adding the whole stack when combining is off or fails, which needs a free
     * inventory slot. On the client it reports success without moving anything, since the move
     * itself happens on the server.
     */
    private ItemInteractionResult extractStack(ItemStack stack, Player player, boolean combine) {
        if (stack.isEmpty()) return ItemInteractionResult.FAIL;
        if (combine && combineWithExisting(stack, player)) return ItemInteractionResult.SUCCESS;
        if (player.getInventory().getFreeSlot() == -1) return ItemInteractionResult.FAIL;
        if (level != null && !level.isClientSide) {
            player.addItem(stack.copyAndClear());
        }
        return ItemInteractionResult.SUCCESS;
    }

    private ItemInteractionResult provideInput(ItemStack stack, Player player) {
        if (stack.getItem() != Money.XEN_ITEM.get()) {
            return ItemInteractionResult.FAIL;
        }
        var amount = stack.get(Money.AMOUNT_COMPONENT);
        if (amount == null) {
            return ItemInteractionResult.FAIL;
        }
        assert level != null;
        // Input must cover at least one full amount; otherwise the deny sound and message play on
        // the server and nothing is taken.
        if (amount < amountInput.value) {
            if (!level.isClientSide) {
                AllSoundEvents.DENY.play(level, null, player.position(), 0.5f, 1);
                player.displayClientMessage(Component.translatable("counting_machine.not_enough_money"), true);
            }
            return ItemInteractionResult.FAIL;
        }
        if (!level.isClientSide) {
            input.stack = stack.copyAndClear();
        }
        return ItemInteractionResult.CONSUME;
    }
}
