// Minecraft stand-in.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.*;

public abstract class BlockEntityWithoutLevelRenderer {
    /**
     * Ignores both arguments, which the real renderer keeps.
     */
    public BlockEntityWithoutLevelRenderer(Object blockEntityRenderDispatcher, Object entityModels) { }
    public abstract void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay);
}
