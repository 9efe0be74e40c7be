/*
 * Client-side item extension whose only job is handing xen its custom XenRenderer.
 */
package me.ixroto.minecraft.soup.money;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

public class XenItemExtensions implements IClientItemExtensions {
    /**
     * One renderer per extensions instance, reused for every xen drawn.
     */
    private final XenRenderer renderer = new XenRenderer();

    @Override
    public @NotNull BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return renderer;
    }
}
