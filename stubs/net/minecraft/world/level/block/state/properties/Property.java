// Minecraft stand-in: a name and the values it may take, the first the default.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public record Property<T>(String name, List<T> values) { }
