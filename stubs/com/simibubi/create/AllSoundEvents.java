// Create stand-in.
package com.simibubi.create;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class AllSoundEvents {
    public static final SoundEntry DENY = new SoundEntry(SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("create", "deny")));

    public record SoundEntry(SoundEvent event) {
        public void play(Level level, Player player, Vec3 pos, float volume, float pitch) { level.playSound(player, pos.x(), pos.y(), pos.z(), event, SoundSource.BLOCKS, volume, pitch); }
    }
}
