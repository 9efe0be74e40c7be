// NeoForge stand-in.
package net.neoforged.neoforge.client.event;

import java.util.Set;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;

public abstract class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent {
        private final Set<ModelResourceLocation> models;
        public RegisterAdditional(Set<ModelResourceLocation> models) { this.models = models; }
        /**
         * Takes any variant, where NeoForge throws unless it is standalone.
         */
        public void register(ModelResourceLocation model) { models.add(model); }
    }
}
