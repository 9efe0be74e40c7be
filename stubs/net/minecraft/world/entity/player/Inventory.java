// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.*;
import java.util.stream.IntStream;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;
    public ItemStack getSelected() { return items.get(selected); }

    public int getFreeSlot() { return IntStream.range(0, items.size()).filter(i -> items.get(i).isEmpty()).findFirst().orElse(-1); }

    /**
     * Fills only the first empty slot and never tops up a matching stack, as Minecraft does.
     */
    public boolean add(ItemStack stack) {
        var slot = getFreeSlot();
        if (stack.isEmpty() || slot == -1) return false;
        items.set(slot, stack.copyAndClear());
        return true;
    }
}
