// Minecraft stand-in.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }

    /**
     * Gives null for a property the block lacks, where Minecraft throws.
     */
    public <T> T getValue(Property<T> property) { return (T) values.get(property); }

    /**
     * Never checks the value against the property's list, and each call builds a new state, so
     * equal states are not one object as in Minecraft.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.name());
        var changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public int getAnalogOutputSignal(Level level, BlockPos pos) { return block.hasAnalogOutputSignal(this) ? block.getAnalogOutputSignal(this, level, pos) : 0; }
}
