/*
 * Draws a xen coin as a standalone baked model and, except in hand contexts, writes its
 * abbreviated amount on the front and back. Transforms depend on the display context: non-GUI
 * views are halved, and hand views are shrunk further, tilted and offset per hand. The model is
 * looked up once and cached.
 */
package me.ixroto.minecraft.soup.money;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class XenRenderer extends BlockEntityWithoutLevelRenderer {
    private BakedModel model;

    public XenRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    private BakedModel getModel() {
        // Fetched on first render and kept; the location matches the one registered in
        // Money.registerModels.
        if (model == null) {
            model = Minecraft.getInstance().getModelManager().getModel(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("soup", "item/xen_model")));
        }
        return model;
    }

    /**
     * Long arithmetic keeps amount*10 from overflowing. Examples: 9999 → "9999", 12,345 → 123 →
     * "12.3k", 123,456 → 1234 → "123k", 1,500,000 → "1.5M", 2,000,000,000 → "2B". Amounts under
     * 10,000 get no suffix.
     */
    private @NotNull String displayAmount(@NotNull ItemStack stack) {
        Integer amt = stack.get(Money.AMOUNT_COMPONENT);
        if (amt == null) return "";
        long amount = amt.longValue();
        String suffix = "";
        if (amount >= 1_000_000_000L) {
            suffix = "B";
            amount = (amount * 10) / 1_000_000_000L;
        } else if (amount >= 1_000_000L) {
            suffix = "M";
            amount = (amount * 10) / 1_000_000L;
        } else if (amount >= 10_000L) {
            suffix = "k";
            amount = (amount * 10) / 1_000L;
        }
        if (suffix.isEmpty()) return Long.toString(amount);
        else if (amount >= 1000) {
            amount /= 10L;
            return "" + amount + suffix;
        } else {
            long d1 = amount / 10L;
            long d2 = amount % 10L;
            if (d2 > 0) return "" + d1 + "." + d2 + suffix;
            else return "" + d1 + suffix;
        }
    }

    private float displayXOffset(@NotNull String text) {
        // Text width beyond one digit; renderByItem negates it so longer amounts shift left and
        // single digits sit at offset 0.
        return Minecraft.getInstance().font.width(text) - Minecraft.getInstance().font.width("0");
    }

    private boolean isGUI(@NotNull ItemDisplayContext displayContext) {
        return displayContext == ItemDisplayContext.GUI;
    }

    private enum Hand {
        LEFT,
        RIGHT,
    }

    private @Nullable Hand asHand(@NotNull ItemDisplayContext displayContext) {
        return switch (displayContext) {
            case FIRST_PERSON_RIGHT_HAND, THIRD_PERSON_RIGHT_HAND -> Hand.RIGHT;
            case FIRST_PERSON_LEFT_HAND, THIRD_PERSON_LEFT_HAND -> Hand.LEFT;
            default -> null;
        };
    }

    @Override
    public void renderByItem(@NotNull ItemStack stack, @NotNull ItemDisplayContext displayContext, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (!isGUI(displayContext)) {
            poseStack.scale(0.5f, 0.5f, 0.5f);
            poseStack.translate(0.5F, 0.5F, 0.5F);
        }

        // Hand views are scaled to 0.7, tilted −70° about X around (0.5, 0, 0), and shifted left
        // or right by hand.
        if (asHand(displayContext) != null) {
            poseStack.scale(0.7f, 0.7f, 0.7f);
            poseStack.rotateAround(Axis.XP.rotationDegrees(-70), 0.5f, 0.0f, 0.0f);
            poseStack.translate(asHand(displayContext) == Hand.RIGHT ? -0.1f : 0.55f, -0.8f, 0.2f);
        }

        poseStack.pushPose();
        Minecraft.getInstance().getItemRenderer().renderModelLists(getModel(), stack, packedLight, packedOverlay, poseStack, buffer.getBuffer(RenderType.cutout()));
        poseStack.popPose();

        // No amount text in either hand.
        if (asHand(displayContext) != null) return;

        var amount = displayAmount(stack);
        float xOffset = -displayXOffset(amount);

        // Shrinks only X and Y so both labels stay at their depths.
        poseStack.scale(0.62f, 0.62f, 1.0f);

        poseStack.pushPose();
        poseStack.translate(1.3, 0.45, 0.6);
        // 1/16 scale turns font pixels into model units; negative Z plus the 180° X turn orients
        // the glyphs on the face. Colour 16777215 is 0xFFFFFF, white, with shadow.
        poseStack.scale(0.0625f, 0.0625f, -0.0625f);
        poseStack.rotateAround(Axis.XP.rotationDegrees(180), 0.5f, 0.0f, 0.5f);
        Minecraft.getInstance().font.drawInBatch(amount, xOffset, 0, 16777215, true, poseStack.last().pose(), buffer, Font.DisplayMode.NORMAL, 0, packedLight);
        poseStack.popPose();

        // The second label adds a 180° Y turn so the amount also reads from the back.
        poseStack.translate(0.45, 0.45, 0.47);
        poseStack.scale(0.0625f, 0.0625f, -0.0625f);
        poseStack.rotateAround(Axis.XP.rotationDegrees(180), 0.5f, 0.0f, 0.5f);
        poseStack.rotateAround(Axis.YP.rotationDegrees(180), 0.5f, 0.0f, 0.5f);
        Minecraft.getInstance().font.drawInBatch(amount, xOffset, 0, 16777215, true, poseStack.last().pose(), buffer, Font.DisplayMode.NORMAL, 0, packedLight);
    }
}
