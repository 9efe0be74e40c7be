// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;
    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        components = this.item == null ? new HashMap<>() : new HashMap<>(this.item.components);
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void shrink(int amount) { setCount(count - amount); }

    public <T> T get(Supplier<? extends DataComponentType<T>> type) { return (T) components.get(type.get()); }

    public <T> T set(Supplier<? extends DataComponentType<T>> type, T value) { return (T) components.put(type.get(), value); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        var copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copyAndClear() {
        var copy = copy();
        setCount(0);
        return copy;
    }

    public CompoundTag saveOptional(HolderLookup.Provider registries) {
        var tag = new CompoundTag();
        if (isEmpty()) return tag;
        tag.put("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        var saved = new CompoundTag();
        // Writes every persistent component, including the item's defaults, where Minecraft saves
        // only those that differ from the item's own.
        components.forEach((type, value) -> {
            if (type.codec() != null) saved.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encode(type, value));
        });
        tag.put("components", saved);
        return tag;
    }

    private static <T> Object encode(DataComponentType<T> type, Object value) { return type.codec().encode().apply((T) value); }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (tag.isEmpty()) return EMPTY;
        var stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))), tag.getInt("count"));
        var saved = tag.getCompound("components");
        for (var key : saved.getAllKeys()) {
            var type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            stack.components.put(type, type.codec().decode().apply(saved.get(key)));
        }
        return stack;
    }
}
