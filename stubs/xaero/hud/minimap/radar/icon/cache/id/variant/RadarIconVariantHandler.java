// Xaero's minimap stand-in.
package xaero.hud.minimap.radar.icon.cache.id.variant;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import xaero.hud.minimap.radar.icon.definition.RadarIconDefinition;

public class RadarIconVariantHandler {
    // Keyed by class here.
    public <T extends Entity> Object getEntityVariant(RadarIconDefinition iconDefinition, T entity, EntityRenderer<? super T> entityRenderer) { return entity.getClass().getSimpleName(); }
}
