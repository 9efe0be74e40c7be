/*
 * Item type for coins where each stack is a single item and its worth lives in the amount
 * component, not in the stack count. Value moves between coins through inventory clicks, the
 * shared combine method, dropping and pickup. Left-click merges a carried coin into a slotted one,
 * and right-click either deposits one unit or splits a coin in half. Dropping throws a one-unit
 * coin and keeps the rest. Pickup folds a coin on the ground into the first xen in the main
 * inventory.
 */
package me.ixroto.minecraft.soup.money;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

import org.jetbrains.annotations.NotNull;

public final class Xen extends Item {
    public static final String SYMBOL = "Ξ";

    public Xen(Properties pProperties) {
        // stacksTo(1) keeps every coin a lone item; a fresh coin is worth 1.
        super(pProperties.stacksTo(1).component(Money.AMOUNT_COMPONENT, 1));
    }

    @Override
    public @NotNull ItemStack getCraftingRemainingItem(@NotNull ItemStack itemStack) {
        // The remainder is a full copy, so a coin used in crafting comes back with the same
        // amount.
        return itemStack.copy();
    }

    @Override
    public boolean hasCraftingRemainingItem(@NotNull ItemStack s) {
        return true;
    }

    @Override
    public @NotNull Component getName(ItemStack stack) {
        return Component.literal(SYMBOL + stack.get(Money.AMOUNT_COMPONENT));
    }

    @Override
    public boolean overrideStackedOnOther(@NotNull ItemStack stack, @NotNull Slot slot, @NotNull ClickAction action, @NotNull Player player) {
        // Right-click with a carried coin over a slot moves one unit into it; the slot must be
        // empty or hold xen with an amount. Example: carried 5 on a slot of 3 leaves carried 4 and
        // the slot 4.
        if (action != ClickAction.SECONDARY) return false;
        int otherAmount = 0;
        if (!slot.getItem().isEmpty()) {
            if (slot.getItem().getItem() == this) {
                Integer amt = slot.getItem().get(Money.AMOUNT_COMPONENT);
                if (amt == null) return false;
                else otherAmount = amt;
            } else return false;
        }
        Integer thisAmount = stack.get(Money.AMOUNT_COMPONENT);
        if (thisAmount == null) return false;
        thisAmount = thisAmount - 1;
        // A carried coin that reaches 0 is emptied by setting its count to 0.
        if (thisAmount <= 0) {
            stack.setCount(0);
        } else {
            stack.set(Money.AMOUNT_COMPONENT, thisAmount);
        }
        // The slot always gets a fresh coin, which also covers the empty-slot case where
        // otherAmount stays 0.
        var newStack = new ItemStack(this, 1);
        newStack.set(Money.AMOUNT_COMPONENT, otherAmount + 1);
        slot.set(newStack);
        return true;
    }

    @Override
    public boolean overrideOtherStackedOnMe(@NotNull ItemStack stack, @NotNull ItemStack other, @NotNull Slot slot, ClickAction action, @NotNull Player player, @NotNull SlotAccess access) {
        // Here stack is the coin in the slot and other is what the cursor carries; left-click
        // merges the cursor coin in, right-click takes half.
        switch (action) {
            case PRIMARY -> {
                return this.combine(stack, other, false);
            }
            case SECONDARY -> {
                if (!other.getItem().equals(this) && !other.isEmpty()) return false;
                Integer otherAmount = other.isEmpty() ? Integer.valueOf(0) : other.get(Money.AMOUNT_COMPONENT);
                var stackAmount = stack.get(Money.AMOUNT_COMPONENT);
                if (stackAmount == null || otherAmount == null) return false;
                // Half rounded up: slot amount 7 moves 3+1=4, leaving 3 in the slot and adding 4
                // to the cursor; amount 1 moves 1 and empties the slot coin.
                int moveAmount = stackAmount / 2 + stackAmount % 2;
                stackAmount -= moveAmount;
                otherAmount += moveAmount;
                stack.set(Money.AMOUNT_COMPONENT, stackAmount);
                if (stackAmount == 0) stack.shrink(1);
                // An empty cursor is replaced through access by a new coin holding the moved
                // amount.
                if (other.isEmpty()) {
                    var newStack = new ItemStack(this, 1);
                    newStack.set(Money.AMOUNT_COMPONENT, otherAmount);
                    access.set(newStack);
                } else {
                    other.set(Money.AMOUNT_COMPONENT, otherAmount);
                }
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    /**
     * Adds other's amount into stack and consumes other; with simulate set it only reports whether
     * the merge would succeed. stack's own item type is not checked.
     */
    public boolean combine(@NotNull ItemStack stack, @NotNull ItemStack other, boolean simulate) {
        if (other.getItem() != this) return false;
        var stackAmount = stack.get(Money.AMOUNT_COMPONENT);
        var otherAmount = other.get(Money.AMOUNT_COMPONENT);
        if (stackAmount == null || otherAmount == null) return false;
        // An int sum past the maximum wraps negative, e.g. 2,000,000,000 + 500,000,000, so such
        // merges are refused.
        if (stackAmount + otherAmount < 0) return false;
        if (!simulate) {
            stack.set(Money.AMOUNT_COMPONENT, stackAmount + otherAmount);
            other.shrink(1);
        }
        return true;
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack item, @NotNull Player player) {
        // Missing amount or sneaking lets the normal drop go ahead by returning true.
        var amount = item.get(Money.AMOUNT_COMPONENT);
        if (amount == null) return true;
        if (player.isShiftKeyDown()) return true;
        // The held coin is emptied; amount minus one goes back to the inventory and a one-unit
        // coin is thrown. Returning false cancels the normal drop. Example: 5 gives 4 kept and 1
        // dropped; 1 keeps nothing.
        item = item.copyAndClear();
        item.set(Money.AMOUNT_COMPONENT, amount - 1);
        if (amount > 1) player.addItem(item);
        item = new ItemStack(this, 1);
        item.set(Money.AMOUNT_COMPONENT, 1);
        player.drop(item, true);
        return false;
    }

    public void onItemPickup(ItemEntityPickupEvent.@NotNull Pre event) {
        // Items still under pickup delay are refused entirely, including just-thrown coins.
        if (event.getItemEntity().hasPickUpDelay()) {
            event.setCanPickup(TriState.FALSE);
            return;
        }
        // Only the main inventory list is searched, and only its first xen receives the merge.
        Optional<ItemStack> existingStack = event.getPlayer().getInventory().items.stream().filter(s -> s.getItem() == this).findFirst();
        if (existingStack.isPresent()) {
            ItemStack other = event.getItemEntity().getItem();
            ItemStack stack = existingStack.get();
            if (combine(stack, other, false)) {
                // A null player plays the sound to everyone nearby. Pitch is ((r1 − r2)·0.7 +
                // 1)·2, which falls between 0.6 and 3.4.
                event.getPlayer().level().playSound(null,
                        event.getPlayer().getX(), event.getPlayer().getY(), event.getPlayer().getZ(),
                        SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.2F,
                        ((event.getPlayer().getRandom().nextFloat() - event.getPlayer().getRandom().nextFloat()) * 0.7F + 1.0F) * 2.0F);
                // combine has already shrunk the ground coin, so normal pickup is denied.
                event.setCanPickup(TriState.FALSE);
                return;
            }
        }
        // With no xen held, or a refused merge, the normal pickup proceeds.
        event.setCanPickup(TriState.DEFAULT);
    }
}
