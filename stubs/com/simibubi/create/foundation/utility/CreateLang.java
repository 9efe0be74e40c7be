// Create stand-in.
package com.simibubi.create.foundation.utility;

import net.minecraft.network.chat.*;

public final class CreateLang {
    private final MutableComponent component = Component.literal("");
    public static CreateLang builder() { return new CreateLang(); }
    public static Component number(int value) { return Component.literal(Integer.toString(value)); }

    public CreateLang add(Component part) {
        component.append(part);
        return this;
    }

    public MutableComponent component() { return component; }
}
