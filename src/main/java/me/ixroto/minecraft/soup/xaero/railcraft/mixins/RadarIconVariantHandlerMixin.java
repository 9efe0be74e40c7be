/*
 * Hooks the start of the minimap radar's entity variant lookup so that Railcraft minecarts always
 * get the variant "default"; every other entity continues through the handler's normal logic.
 */
package me.ixroto.minecraft.soup.xaero.railcraft.mixins;

import mods.railcraft.world.entity.vehicle.RailcraftMinecart;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.hud.minimap.radar.icon.cache.id.variant.RadarIconVariantHandler;
import xaero.hud.minimap.radar.icon.definition.RadarIconDefinition;

/*
Railcraft minecarts always get the "default" radar icon variant instead of
one chosen by the variant system.
*/
@SuppressWarnings({"DataFlowIssue", "unused"})
@Mixin(RadarIconVariantHandler.class)
public abstract class RadarIconVariantHandlerMixin {
    // Injecting at HEAD with cancellable set lets the callback supply the return value before any
    // of the original method body runs.
    @Inject(method = "getEntityVariant", at = @At(value = "HEAD"), cancellable = true)
    public <T extends Entity> void getEntityVariant(RadarIconDefinition iconDefinition, T entity, EntityRenderer<? super T> entityRenderer, CallbackInfoReturnable<Object> cir) {
        // Subclasses match too; for non-matching entities cir is left untouched, so the original
        // method proceeds.
        if (entity instanceof RailcraftMinecart) {
            cir.setReturnValue("default");
            cir.cancel();
        }
    }
}
