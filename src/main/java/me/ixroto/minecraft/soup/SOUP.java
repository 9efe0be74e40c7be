/*
 * Holds the mod's registers, all under one namespace, and a Create Registrate. Its constructor
 * runs with the mod bus and attaches each register to that bus, so they fill in when the
 * registration events are posted. It ends by setting up Money's listeners on the game-wide
 * NeoForge bus.
 */
package me.ixroto.minecraft.soup;

import com.simibubi.create.foundation.data.CreateRegistrate;

import me.ixroto.minecraft.soup.money.Money;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(SOUP.MOD_ID)
public final class SOUP {
    /**
     * Namespace of every key registered here; the tests expect ids such as soup:xen and
     * soup:amount.
     */
    public static final String MOD_ID = "soup";

    public static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents(MOD_ID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    public static final CreateRegistrate REGISTRATE = CreateRegistrate.create(MOD_ID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, MOD_ID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, MOD_ID);

    /**
     * Run once with the mod bus, as LoaderExample.boot does; everything must be attached before
     * the first RegisterEvent is posted.
     */
    public SOUP(IEventBus modEventBus) {
        DATA_COMPONENTS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCKS.register(modEventBus);
        // Registrate wires its own listeners onto the bus instead of taking a single register call
        // like the others.
        REGISTRATE.registerEventListeners(modEventBus);
        SOUND_EVENTS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        // Loads Money, so its entries exist before registration.
        Money.setupEvents(NeoForge.EVENT_BUS);
    }
}
