// Minecraft stand-in, over a list of stacks.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record Slot(List<ItemStack> container, int index) {
    public ItemStack getItem() { return container.get(index); }
    public void set(ItemStack stack) { container.set(index, stack); }
}
