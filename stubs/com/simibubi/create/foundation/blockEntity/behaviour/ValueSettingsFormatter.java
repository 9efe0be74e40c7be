// Create stand-in.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour.ValueSettings;
import java.util.function.Function;
import net.minecraft.network.chat.MutableComponent;

public record ValueSettingsFormatter(Function<ValueSettings, MutableComponent> formatter) {
    public MutableComponent format(ValueSettings settings) { return formatter.apply(settings); }
}
