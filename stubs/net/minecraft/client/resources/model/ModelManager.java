// Minecraft stand-in.
package net.minecraft.client.resources.model;

import java.util.*;

public class ModelManager {
    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    private final BakedModel missingModel = new BakedModel(null);
    public BakedModel getModel(ModelResourceLocation location) { return models.getOrDefault(location, missingModel); }

    public void bake(Collection<ModelResourceLocation> standalone) {
        for (var location : standalone) {
            var id = location.id();
            // Checks only that the JSON file exists, and never reads its contents.
            if (ModelManager.class.getResource("/assets/" + id.namespace() + "/models/" + id.path() + ".json") != null) {
                models.put(location, new BakedModel(location));
            }
        }
    }
}
