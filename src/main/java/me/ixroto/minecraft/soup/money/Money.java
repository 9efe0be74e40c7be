/*
 * Registers the pieces of a coin system and wires up their events. The "amount" data component
 * holds a coin's value, and the xen item carries it. The counting machine block and its Create
 * shaft-rendered block entity, two sounds, a block item and a creative tab are registered
 * alongside them. Mod-bus handlers expose the block entity as an item handler, attach the client
 * renderer to xen, and bake the standalone model that XenRenderer draws. Pickup events reach Xen
 * only after setupEvents has added the listener to a bus.
 */
package me.ixroto.minecraft.soup.money;

import com.mojang.serialization.Codec;
import com.simibubi.create.content.kinetics.base.ShaftRenderer;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;
import com.tterrag.registrate.util.entry.BlockEntityEntry;

import me.ixroto.minecraft.soup.SOUP;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

import org.jetbrains.annotations.NotNull;

@EventBusSubscriber(modid = "soup", bus = EventBusSubscriber.Bus.MOD)
public final class Money {
    /**
     * The value is sent to clients with ByteBufCodecs.INT so name and renderer can show it, and
     * saved with Codec.INT so it survives reloads.
     */
    public static final DeferredHolder<DataComponentType<?>, @NotNull DataComponentType<Integer>> AMOUNT_COMPONENT = SOUP.DATA_COMPONENTS.registerComponentType("amount", b -> b.networkSynchronized(ByteBufCodecs.INT).persistent(Codec.INT));

    public static final DeferredItem<@NotNull Item> XEN_ITEM = SOUP.ITEMS.registerItem("xen", Xen::new);

    public static final DeferredBlock<@NotNull CountingMachineBlock> COUNTING_MACHINE_BLOCK = SOUP.BLOCKS.registerBlock("counting_machine", CountingMachineBlock::new);
    /**
     * Built through Registrate instead of a deferred register so it can carry a single-axis
     * rotating shaft visual and renderer; validBlocks limits it to the counting machine block.
     */
    public static final BlockEntityEntry<CountingMachineBlockEntity> COUNTING_MACHINE_BLOCK_ENTITY = SOUP.REGISTRATE.blockEntity("counting_machine", CountingMachineBlockEntity::new)
            .visual(() -> SingleAxisRotatingVisual::shaft, false)
            .renderer(() -> ShaftRenderer::new)
            .validBlocks(COUNTING_MACHINE_BLOCK::get)
            .register();

    public static final DeferredHolder<SoundEvent, @NotNull SoundEvent> COIN_DROP = SOUP.SOUND_EVENTS.register("coin_drop", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("soup", "coin_drop")));
    public static final DeferredHolder<SoundEvent, @NotNull SoundEvent> COIN_BUNCH = SOUP.SOUND_EVENTS.register("coin_bunch", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("soup", "coin_bunch")));

    public static final DeferredItem<@NotNull BlockItem> COUNTING_MACHINE_BLOCK_ITEM = SOUP.ITEMS.registerSimpleBlockItem(COUNTING_MACHINE_BLOCK);

    /**
     * The tab sits after the combat tab, uses the counting machine as its icon and lists exactly
     * the machine and a default xen coin.
     */
    public static final DeferredHolder<CreativeModeTab, @NotNull CreativeModeTab> MONEY_TAB = SOUP.CREATIVE_MODE_TABS.register("money_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.money_tab"))
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> COUNTING_MACHINE_BLOCK.asItem().getDefaultInstance())
            .displayItems((parameters, output) -> {
                output.accept(COUNTING_MACHINE_BLOCK.get());
                output.accept(XEN_ITEM.get());
            }).build());

    @SuppressWarnings("unused")
    @SubscribeEvent
    private static void registerCapabilities(@NotNull RegisterCapabilitiesEvent event) {
        // The block entity itself is returned as the item handler for every side, side being
        // ignored, so its type has to be an item handler for this lambda to compile.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, COUNTING_MACHINE_BLOCK_ENTITY.get(), (be, side) -> be);
    }

    @SuppressWarnings("unused")
    @SubscribeEvent
    public static void registerClientExtensions(@NotNull RegisterClientExtensionsEvent event) {
        // Gives xen the extension whose custom renderer is XenRenderer.
        event.registerItem(new XenItemExtensions(), XEN_ITEM);
    }

    @SuppressWarnings("unused")
    @SubscribeEvent
    public static void registerModels(@NotNull ModelEvent.RegisterAdditional event) {
        // The model must be registered here to be baked; XenRenderer.getModel fetches it by this
        // same location.
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("soup", "item/xen_model")));
    }

    /**
     * onItemPickup carries no SubscribeEvent annotation, so it only hears events once added here.
     */
    public static void setupEvents(@NotNull IEventBus eventBus) {
        eventBus.addListener(Money::onItemPickup);
    }

    public static void onItemPickup(@NotNull ItemEntityPickupEvent.Pre event) {
        // Client-side pickups are ignored so coin merging runs only on the server.
        if (event.getPlayer().level().isClientSide()) return;
        // Only xen item entities go further; the cast holds because XEN_ITEM is created by
        // Xen::new.
        if (event.getItemEntity().getItem().getItem() != XEN_ITEM.get()) return;
        ((Xen) XEN_ITEM.get()).onItemPickup(event);
    }
}
