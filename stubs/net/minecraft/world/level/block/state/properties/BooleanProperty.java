// Minecraft stand-in.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class BooleanProperty {
    public static Property<Boolean> create(String name) { return new Property<>(name, List.of(true, false)); }
}
