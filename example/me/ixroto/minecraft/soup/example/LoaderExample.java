/*
 * Starts the mod by hand. boot builds a mod bus and constructs SOUP on it. It then registers
 * Money's static listeners and posts one RegisterEvent per registry in the listed order, followed
 * by the capability, client extension and extra model events, and bakes the models that were asked
 * for. boot must run before placeIn or coin, since both read holders that those posts fill. main
 * then places a machine at 32 RPM, sets its amount box, uses it with a Ξ10 coin, ticks twenty
 * times, uses it again and prints the names of the coins left in the inventory.
 */
package me.ixroto.minecraft.soup.example;

import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;
import me.ixroto.minecraft.soup.SOUP;
import me.ixroto.minecraft.soup.money.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import static net.minecraft.core.registries.BuiltInRegistries.*;

/**
 * Does the loader's and the game's part, which can't be had here, in starting the mod.
 */
public final class LoaderExample {
    /**
     * Every machine that placeIn makes sits here, so use and the tests can all reach it by this
     * one position.
     */
    public static final BlockPos MACHINE = new BlockPos(0, 64, 0);

    public static void boot() {
        var modBus = BusBuilder.builder().build();
        // SOUP's constructor attaches its registers to this bus, so it has to run before the
        // RegisterEvent posts below, or nothing would be listening for them.
        new SOUP(modBus);
        // As the loader does for @EventBusSubscriber.
        modBus.register(Money.class);
        // In the game's order: blocks before items.
        for (var registry : List.of(DATA_COMPONENT_TYPE, BLOCK, ITEM, BLOCK_ENTITY_TYPE, SOUND_EVENT, CREATIVE_MODE_TAB)) {
            // Each deferred register acts only on the event for its own registry, so a registry
            // left out of this list leaves its holders unbound.
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterClientExtensionsEvent());
        // Listeners add extra model locations to this set, such as the coin model the item
        // renderer draws, and only after every listener has run are they baked.
        var models = new HashSet<ModelResourceLocation>();
        modBus.post(new ModelEvent.RegisterAdditional(models));
        Minecraft.getInstance().getModelManager().bake(models);
    }

    /** A counting machine at MACHINE, driven by a shaft at rpm. */
    public static CountingMachineBlockEntity placeIn(Level level, float rpm) {
        // Needs boot first, since the block holder is filled only by registration; the cast relies
        // on this block creating a CountingMachineBlockEntity through its IBE type.
        level.setBlockAndUpdate(MACHINE, Money.COUNTING_MACHINE_BLOCK.get().defaultBlockState());
        var machine = (CountingMachineBlockEntity) level.getBlockEntity(MACHINE);
        // No shaft is attached, so the speed is set on the block entity directly.
        machine.setSpeed(rpm);
        return machine;
    }

    /**
     * The coin's value is its AMOUNT component, not its stack count: coin(42) is one item named
     * Ξ42.
     */
    public static ItemStack coin(int amount) {
        var coin = new ItemStack(Money.XEN_ITEM.get());
        coin.set(Money.AMOUNT_COMPONENT, amount);
        return coin;
    }

    public static ItemInteractionResult use(Level level, BlockPos pos, Player player) {
        var state = level.getBlockState(pos);
        // The hit always names the north face at the block centre; CountingMachineBlock.useItemOn
        // never reads the hit, so the machine's facing does not matter.
        var hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false);
        // Calls the block directly with the main-hand stack, skipping the game's own use handling.
        return state.getBlock().useItemOn(player.getItemInHand(InteractionHand.MAIN_HAND), state, level, pos, player, InteractionHand.MAIN_HAND, hit);
    }

    public static void main(String[] args) {
        boot();
        var level = new Level(false);
        var machine = placeIn(level, 32);
        var player = new Player(level);
        // Sets the amount box through its value settings, row 0 and value 3, as a click on its
        // board would.
        machine.getBehaviour(ScrollValueBehaviour.class).setValueSettings(player, new ScrollValueBehaviour.ValueSettings(0, 3), false);
        player.getInventory().items.set(0, coin(10));
        // The first use puts the held Ξ10 into the machine; the second, twenty ticks later with
        // the hand now empty, takes money out.
        use(level, MACHINE, player);
        for (int tick = 0; tick < 20; tick++) level.tick();
        use(level, MACHINE, player);
        var coins = player.getInventory().items.stream().filter(s -> !s.isEmpty()).map(s -> s.getItem().getName(s).getString());
        // Wraps stdout in a UTF-8 stream with autoflush, so the Ξ in coin names prints whatever
        // the platform charset is.
        new PrintStream(System.out, true, StandardCharsets.UTF_8).println("Took out: " + coins.collect(Collectors.joining(", ")));
    }
}
