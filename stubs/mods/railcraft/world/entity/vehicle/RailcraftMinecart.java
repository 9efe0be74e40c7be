// Railcraft stand-in.
package mods.railcraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class RailcraftMinecart extends Entity {
    public RailcraftMinecart(Level level) { super(level); }
}
