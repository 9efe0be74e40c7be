// Create stand-in.
package com.simibubi.create.foundation.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

public final class ItemHelper {
    /**
     * Drops each stack whole at the exact block centre, with none of the random spread Minecraft's
     * container drops give.
     */
    public static void dropContents(Level level, BlockPos pos, IItemHandler inventory) {
        var centre = Vec3.atCenterOf(pos);
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            var stack = inventory.getStackInSlot(slot);
            if (stack.isEmpty()) continue;
            level.addFreshEntity(new ItemEntity(level, centre.x(), centre.y(), centre.z(), stack.copyAndClear()));
        }
    }
}
