// Create stand-in.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import java.util.function.Function;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Abstract here, unlike Create's concrete behaviour, which builds its own board and handles clicks
 * itself.
 */
public abstract class ScrollValueBehaviour extends BlockEntityBehaviour {
    public record ValueSettings(int row, int value) { }
    protected final Component label;
    public final ValueBoxTransform slotPositioning;
    public int value;
    private int min;
    private int max = Integer.MAX_VALUE;
    private Function<Integer, String> formatter = String::valueOf;

    public ScrollValueBehaviour(Component label, SmartBlockEntity blockEntity, ValueBoxTransform slot) {
        super(blockEntity);
        this.label = label;
        slotPositioning = slot;
    }

    public ScrollValueBehaviour between(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ScrollValueBehaviour withFormatter(Function<Integer, String> formatter) {
        this.formatter = formatter;
        return this;
    }

    /**
     * Unlike Create, no value callback runs here, so a change only clamps, stores and calls
     * notifyUpdate.
     */
    public void setValue(int value) {
        value = Math.max(min, Math.min(max, value));
        if (value == this.value) return;
        this.value = value;
        blockEntity.notifyUpdate();
    }

    public String formatValue() { return formatter.apply(value); }
    public abstract ValueSettingsBoard createBoard(Player player, BlockHitResult hitResult);
    public abstract void setValueSettings(Player player, ValueSettings valueSetting, boolean ctrlHeld);
    public abstract ValueSettings getValueSettings();
    public abstract void onShortInteract(Player player, InteractionHand hand, Direction side, BlockHitResult hitResult);
    // No client board here.
    public static void playFeedbackSound(BlockEntityBehaviour behaviour) { }

    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { tag.putInt("ScrollValue", value); }

    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { value = tag.getInt("ScrollValue"); }
}
