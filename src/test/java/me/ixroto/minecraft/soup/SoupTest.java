/*
 * JUnit tests of the money feature: the coin's naming, clicks, dropping, pickup, crafting and
 * rendering; the counting machine's four modes, hand and hopper access, value box, saving and
 * breaking; and the Xaero radar mixin for Railcraft carts. Each test gets a fresh level and
 * player, with a machine at MACHINE turning at 64 RPM and set to Ξ16. A test acts through hand
 * use, the hopper handler, block state changes and level ticks. It then checks coin amounts in
 * inventories, slots and dropped entities, as well as sounds, messages and the comparator.
 */
package me.ixroto.minecraft.soup;

import static me.ixroto.minecraft.soup.example.LoaderExample.*;
import static me.ixroto.minecraft.soup.money.CountingMachineBlock.*;
import static me.ixroto.minecraft.soup.money.Money.*;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static net.minecraft.world.ItemInteractionResult.*;
import static net.minecraft.world.inventory.ClickAction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.equipment.wrench.WrenchItem;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour.ValueSettings;
import java.util.*;
import java.util.stream.IntStream;
import me.ixroto.minecraft.soup.example.LoaderExample;
import me.ixroto.minecraft.soup.money.*;
import me.ixroto.minecraft.soup.xaero.railcraft.mixins.RadarIconVariantHandlerMixin;
import mods.railcraft.world.entity.vehicle.RailcraftMinecart;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import xaero.hud.minimap.radar.icon.cache.id.variant.RadarIconVariantHandler;

// The machine counts Ξ16 at 64 RPM: 4 ticks of cooldown, then 48 × 16 progress at 64 a tick, so it
// splits on the 15th tick.
class SoupTest implements SlotAccess {
    static {
        // Runs once when the class loads, so the registries are filled before any instance field
        // below asks for a registered object.
        boot();
    }

    /**
     * JUnit builds a new instance per test by default, so each test starts with its own level,
     * player and machine.
     */
    final Level level = new Level(false);
    final Player player = new Player(level);
    /**
     * The player's live inventory list; slot 0 is the held stack that use and the drop key act on.
     */
    final List<ItemStack> items = player.getInventory().items;
    final CountingMachineBlockEntity machine = placeIn(level, 64);
    final ScrollValueBehaviour amountBox = machine.getBehaviour(ScrollValueBehaviour.class);
    /**
     * The machine's item handler as seen from above; slot 0 takes input, and slots 1 and 2 hold
     * the two outputs of a split.
     */
    final IItemHandler hopper = level.getCapability(Capabilities.ItemHandler.BLOCK, MACHINE, Direction.UP);
    ItemStack cursor;

    {
        // Runs after the field initializers above, so amountBox is already set; 16 is the target
        // the class comment's timing assumes.
        amountBox.setValue(16);
    }

    // The test is the menu's cursor.
    public ItemStack get() {
        return cursor;
    }

    public boolean set(ItemStack stack) {
        cursor = stack;
        return true;
    }

    /**
     * Turns stacks or dropped item entities into the amounts of just their coins, in order;
     * empties and other items drop out, so [Ξ5, empty, machine item, Ξ3] gives [5, 3].
     */
    static List<Integer> amounts(List<?> stacks) {
        return stacks.stream().map(o -> o instanceof ItemEntity e ? e.getItem() : (ItemStack) o)
                .filter(s -> s.getItem() instanceof Xen).map(s -> (int) s.get(AMOUNT_COMPONENT)).toList();
    }

    static List<Integer> slots(IItemHandler handler) {
        // Amounts in slots 0 to 2; [40] is an unsplit input, and [16, 24] is a split of Ξ40 with
        // slot 0 empty.
        return amounts(IntStream.range(0, 3).mapToObj(handler::getStackInSlot).toList());
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    ItemInteractionResult use(ItemStack held) {
        // LoaderExample.use reads the main hand, which is inventory slot 0 here.
        items.set(0, held);
        return LoaderExample.use(level, MACHINE, player);
    }

    void mode(boolean merchant, boolean bulk) {
        // Swaps only the flags in the block state; the tests rely on the block entity and its
        // contents staying.
        level.setBlockAndUpdate(MACHINE, machine.getBlockState().setValue(MERCHANT, merchant).setValue(BULK, bulk));
    }

    ItemStack take(int slot) {
        // 64 is only an upper limit on what one call takes from the slot.
        return hopper.extractItem(slot, 64, false);
    }

    int comparator() {
        // Read through the block state as a comparator would, so the value comes through
        // CountingMachineBlock.
        return level.getBlockState(MACHINE).getAnalogOutputSignal(level, MACHINE);
    }

    // As the menu passes a click to the carried stack, then the slot's.
    List<Integer> click(ItemStack carried, ItemStack inSlot, ClickAction action) {
        // Set first, because overrideOtherStackedOnMe hands the new carried stack back through
        // this SlotAccess.
        cursor = carried;
        var slot = new Slot(items, 1);
        slot.set(inSlot);
        // The slot's item gets its turn only if the carried item did not take the click.
        var taken = carried.getItem().overrideStackedOnOther(carried, slot, action, player)
                || inSlot.getItem().overrideOtherStackedOnMe(inSlot, carried, slot, action, player, this);
        // Gives [slot, cursor] coin amounts with empties dropped, or null when neither item took
        // the click.
        return taken ? amounts(List.of(slot.getItem(), cursor)) : null;
    }

    /**
     * The block, its item and its block entity type all share the id soup:counting_machine; the
     * tab shows the machine item first and a Ξ1 coin second.
     */
    @Test
    void startRegistersEveryObject() {
        var type = COUNTING_MACHINE_BLOCK_ENTITY.get();
        var tab = MONEY_TAB.get();
        var keys = List.of(DATA_COMPONENT_TYPE.getKey(AMOUNT_COMPONENT.get()), ITEM.getKey(XEN_ITEM.get()), BLOCK.getKey(COUNTING_MACHINE_BLOCK.get()),
                ITEM.getKey(COUNTING_MACHINE_BLOCK.get().asItem()), BLOCK_ENTITY_TYPE.getKey(type), SOUND_EVENT.getKey(COIN_DROP.get()),
                SOUND_EVENT.getKey(COIN_BUNCH.get()), CREATIVE_MODE_TAB.getKey(tab));
        assertEquals("[soup:amount, soup:xen, soup:counting_machine, soup:counting_machine, soup:counting_machine, soup:coin_drop, soup:coin_bunch, soup:money_tab]", keys.toString());
        assertTrue(type.isValid(COUNTING_MACHINE_BLOCK.get().defaultBlockState()) && !type.isValid(Blocks.AIR.defaultBlockState()));
        var shown = tab.getDisplayItems();
        assertEquals(List.of("itemGroup.money_tab", COUNTING_MACHINE_BLOCK_ITEM.get(), COUNTING_MACHINE_BLOCK_ITEM.get(), XEN_ITEM.get(), List.of(1)),
                List.of(tab.getDisplayName().getString(), tab.getIconItem().getItem(), shown.get(0).getItem(), shown.get(1).getItem(), amounts(shown)));
    }

    @Test
    void coinIsNamedByItsAmountAndStartsAtOne() {
        // A coin made without an amount starts at Ξ1, and its name is Ξ followed by the amount.
        var coin = XEN_ITEM.get().getDefaultInstance();
        assertEquals("Ξ1 Ξ42", coin.getItem().getName(coin).getString() + " " + coin.getItem().getName(coin(42)).getString());
    }

    /**
     * Right-clicking Ξ5 onto an empty slot leaves Ξ1 there and Ξ4 held; onto Ξ3 it moves one unit,
     * giving 4 and 4; Ξ1 onto Ξ3 leaves a single Ξ4; onto a non-coin nothing is taken.
     * Left-clicking Ξ3 onto Ξ5 merges them to Ξ8, but a merge with Integer.MAX_VALUE would
     * overflow and is not taken. An empty hand right-clicking Ξ7 splits it into 3 and 4, the
     * larger half going to the cursor; Ξ1 cannot be split and stays one coin.
     */
    @Test
    void clicksGiveOneUnitMergeAndSplitHalfRoundedUp() {
        assertEquals(List.of(1, 4), click(coin(5), ItemStack.EMPTY, SECONDARY));
        assertEquals(List.of(4, 4), click(coin(5), coin(3), SECONDARY));
        assertEquals(List.of(4), click(coin(1), coin(3), SECONDARY));
        assertNull(click(coin(5), new ItemStack(COUNTING_MACHINE_BLOCK_ITEM.get()), SECONDARY));
        assertEquals(List.of(8), click(coin(3), coin(5), PRIMARY));
        assertNull(click(coin(Integer.MAX_VALUE), coin(5), PRIMARY));
        assertEquals(List.of(3, 4), click(ItemStack.EMPTY, coin(7), SECONDARY));
        assertEquals(List.of(1), click(ItemStack.EMPTY, coin(1), SECONDARY));
    }

    /**
     * The drop key without shift throws one unit: Ξ10 becomes Ξ9 in hand and a Ξ1 entity; with
     * shift the whole Ξ9 goes, so the level then holds 1 and 9.
     */
    @Test
    void dropKeyDropsOneUnitAndWithShiftTheWholeCoin() {
        items.set(0, coin(10));
        player.drop(false);
        assertEquals(List.of(9), amounts(items));
        player.setShiftKeyDown(true);
        player.drop(false);
        assertEquals(List.of(1, 9), amounts(level.entities));
    }

    /**
     * With no coin in the inventory, a ground coin is picked up normally. The thrown Ξ2 has a
     * pickup delay, so the first touch does nothing; after 40 ticks a touch adds it into the held
     * Ξ3 to make Ξ5, and one more tick clears the entity.
     */
    @Test
    void pickupIsNormalWithoutACoinElseMergesOnceTheDelayIsOver() {
        new ItemEntity(level, 0, 0, 0, coin(3)).playerTouch(player);
        var thrown = player.drop(coin(2), true);
        thrown.playerTouch(player);
        assertEquals(List.of(3), amounts(items));
        tick(40);
        thrown.playerTouch(player);
        tick(1);
        assertEquals(List.of(List.of(5), List.of()), List.of(amounts(items), level.entities));
    }

    /**
     * The remainder is a separate stack with the same amount, so a recipe using the coin gives
     * back all Ξ12.
     */
    @Test
    void craftingHandsTheCoinBackWhole() {
        var coin = coin(12);
        var remaining = coin.getItem().getCraftingRemainingItem(coin);
        assertTrue(coin.getItem().hasCraftingRemainingItem(coin) && remaining != coin);
        assertEquals(List.of(12, 12), amounts(List.of(coin, remaining)));
    }

    /**
     * Six GUI renders draw two labels each, one per face. 9999 stays as it is; from 10,000 up the
     * label uses k, M or B with one decimal shown only when it is not zero, so 12,345 is 12.3k and
     * 1,500,000,000 is 1.5B. The first-person render adds no text, yet its model is the last one
     * drawn.
     */
    @Test
    void rendererDrawsTheModelAndTheAmountOnBothFacesButNotInHand() {
        var renderer = IClientItemExtensions.of(coin(1)).getCustomRenderer();
        for (var amount : List.of(9_999, 10_000, 12_345, 150_000, 1_000_000, 1_500_000_000)) {
            renderer.renderByItem(coin(amount), ItemDisplayContext.GUI, new PoseStack(), type -> null, 0, 0);
        }
        renderer.renderByItem(coin(5), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, new PoseStack(), type -> null, 0, 0);
        assertEquals("9999 9999 10k 10k 12.3k 12.3k 150k 150k 1M 1M 1.5B 1.5B", String.join(" ", Minecraft.getInstance().font.drawn));
        var models = Minecraft.getInstance().getItemRenderer().drawn;
        assertEquals("soup:item/xen_model", models.get(models.size() - 1).location().id().toString());
    }

    /**
     * Ξ15 is one short of the Ξ16 target, so the machine refuses it with the deny sound and a
     * message; Ξ16 is taken whole, leaving the hand empty.
     */
    @Test
    void handInputTakesACoinOfAtLeastTheAmount() {
        assertEquals(FAIL, use(coin(15)));
        assertEquals(List.of(AllSoundEvents.DENY.event()), level.sounds);
        assertEquals("counting_machine.not_enough_money", player.lastMessage.getString());
        assertEquals(CONSUME, use(coin(16)));
        assertEquals(List.of(), amounts(items));
    }

    /**
     * Powered for 30 ticks and then 30 more at 0.5 RPM, the Ξ40 input does not split. At -16 RPM
     * it still shows [40] and a 0 signal after 47 ticks, with coin_drop playing while it counts.
     * The 48th tick splits it into 16 and 24, signals 15 and plays coin_bunch. A new Ξ40 put into
     * slot 0 then waits 30 ticks, since both outputs are still full.
     */
    @Test
    void splitModeSplitsAfterItsProgressUnlessPoweredOrStillThenWaitsForBothOutputs() {
        use(coin(40));
        level.powered.add(MACHINE);
        tick(30);
        level.powered.clear();
        machine.setSpeed(0.5f);
        tick(30);
        // At 16 RPM, either way round, 48 × 16 takes 48 ticks.
        machine.setSpeed(-16);
        tick(47);
        assertEquals(List.of(List.of(40), 0), List.of(slots(machine), comparator()));
        assertTrue(level.sounds.contains(COIN_DROP.get()));
        level.sounds.clear();
        tick(1);
        assertEquals(List.of(List.of(16, 24), 15), List.of(slots(machine), comparator()));
        assertTrue(level.sounds.contains(COIN_BUNCH.get()));
        hopper.insertItem(0, coin(40), false);
        tick(30);
        assertEquals(List.of(40, 16, 24), slots(machine));
    }

    /**
     * In merchant mode the comparator reads 15 while the new outputs are locked and 0 four ticks
     * later, and the hopper gets nothing from slot 2. The next Ξ20 waits while both outputs are
     * held. An empty hand then takes the waiting Ξ20 plus the Ξ24 remainder as one Ξ44 coin and
     * leaves the Ξ16 target. The following Ξ20 adds 16 to the target, giving 32, and leaves 4.
     */
    @Test
    void merchantModeAddsEachInputToOneTargetHandsOutOnlyTheRemainderAndSignalsTheLock() {
        mode(true, false);
        use(coin(40));
        tick(15);
        assertEquals(15, comparator());
        tick(4);
        assertEquals(0, comparator());
        assertTrue(take(2).isEmpty());
        hopper.insertItem(0, coin(20), false);
        tick(30);
        assertEquals(List.of(20, 16, 24), slots(machine));
        use(ItemStack.EMPTY);
        assertEquals(List.of(44), amounts(items));
        use(coin(20));
        tick(15);
        assertEquals(List.of(32, 4), slots(machine));
    }

    /**
     * Bulk split keeps the rest of the input and splits another 16 from it once the target is
     * taken. Ξ40 leaves 24 and 16; taking the 16 gives 8 and 16 within sixteen ticks; the last 8
     * is below the target, so it stays. Bulk merchant splits again without waiting: a new Ξ40 adds
     * 32 to the target and leaves 8.
     */
    @Test
    void bulkModesSplitTheSameInputAgainOnceTheTargetIsTakenOrAtOnceForMerchants() {
        mode(false, true);
        use(coin(40));
        tick(35);
        take(1);
        tick(16);
        assertEquals(List.of(8, 16), slots(machine));
        take(1);
        tick(30);
        assertEquals(List.of(8), slots(machine));
        mode(true, true);
        use(ItemStack.EMPTY);
        use(coin(40));
        tick(60);
        assertEquals(List.of(8, 32), slots(machine));
    }

    /**
     * A hand holding a coin takes the waiting Ξ40 input and merges it in, so Ξ7 becomes Ξ47. An
     * empty hand fails while the outputs are locked, 15 ticks after insertion, and four ticks
     * later gets both, 24 and 16.
     */
    @Test
    void handExtractMergesTheInputAndGivesOutputsAfterTheLock() {
        use(coin(40));
        assertEquals(SUCCESS, use(coin(7)));
        assertEquals(List.of(47), amounts(items));
        use(coin(40));
        tick(15);
        assertEquals(FAIL, use(ItemStack.EMPTY));
        tick(4);
        assertEquals(SUCCESS, use(ItemStack.EMPTY));
        assertEquals(List.of(24, 16), amounts(items));
    }

    /**
     * The same handler serves every side. A simulated insert reports success yet changes nothing.
     * Slot 1 refuses input; slot 0 refuses Ξ6 once it holds the Ξ40, and it refuses any non-coin.
     * Each refusal returns the very stack offered, so 5 and 6 stay intact. Outputs come out only
     * after the four-tick lock.
     */
    @Test
    void hopperOnAnySideFeedsSlotZeroTakesOutputsAfterTheLockAndGetsRefusalsBack() {
        assertSame(hopper, level.getCapability(Capabilities.ItemHandler.BLOCK, MACHINE, Direction.NORTH));
        var offered = List.of(coin(40), coin(5), coin(6), new ItemStack(COUNTING_MACHINE_BLOCK_ITEM.get()));
        assertTrue(hopper.insertItem(0, offered.get(0), true).isEmpty() && slots(machine).isEmpty());
        assertSame(offered.get(1), hopper.insertItem(1, offered.get(1), false));
        hopper.insertItem(0, offered.get(0), false);
        assertSame(offered.get(2), hopper.insertItem(0, offered.get(2), false));
        assertSame(offered.get(3), hopper.insertItem(0, offered.get(3), false));
        assertEquals(List.of(5, 6), amounts(offered));
        tick(15);
        assertTrue(take(1).isEmpty());
        tick(4);
        assertEquals(List.of(16, 24), amounts(List.of(take(0), take(1), take(2))));
    }

    /**
     * The box is hit only on the facing side, and the east side, not the facing one here, gives no
     * offset. A value of 0 shows as Ξ1 and 300 as Ξ256; the board has one row up to 256, and its
     * formatter shows value 5 as Ξ5. The joined string therefore reads Ξ1, Ξ256, 256, 1, Ξ5.
     */
    @Test
    void valueBoxOnTheFrontSetsTheAmountFromOneTo256() {
        var box = (ValueBoxTransform.Sided) amountBox.slotPositioning;
        var state = machine.getBlockState();
        var front = box.fromSide(state.getValue(FACING)).getLocalOffset(level, MACHINE, state);
        assertTrue(box.testHit(level, MACHINE, state, front));
        assertNull(box.fromSide(Direction.EAST).getLocalOffset(level, MACHINE, state));
        amountBox.setValueSettings(player, new ValueSettings(0, 0), false);
        var shown = amountBox.formatValue();
        amountBox.setValue(300);
        var board = amountBox.createBoard(player, null);
        shown += amountBox.formatValue() + board.maxValue() + board.rows().size() + board.formatter().format(new ValueSettings(0, 5)).getString();
        assertEquals("Ξ1Ξ2562561Ξ5", shown);
    }

    /**
     * A short interact while holding a coin leaves split mode in place. Each wrench use then steps
     * through merchant, bulk, bulk merchant and back to split, telling the player the new mode.
     */
    @Test
    void wrenchOnTheValueBoxCyclesTheModes() {
        items.set(0, coin(1));
        amountBox.onShortInteract(player, InteractionHand.MAIN_HAND, Direction.NORTH, null);
        items.set(0, new ItemStack(new WrenchItem(new Item.Properties())));
        var seen = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            amountBox.onShortInteract(player, InteractionHand.MAIN_HAND, Direction.NORTH, null);
            seen.addAll(List.of(player.lastMessage.getString(), machine.getBlockState().getValue(MERCHANT), machine.getBlockState().getValue(BULK)));
        }
        assertEquals(List.of("counting_machine.merchant_mode", true, false, "counting_machine.bulk_mode", false, true,
                "counting_machine.bulk_merchant_mode", true, true, "counting_machine.split_mode", false, false), seen);
    }

    /**
     * Ten ticks in one level and five in another add up to the 15 ticks a Ξ40 split takes at 64
     * RPM, so progress and cooldown carry across the save. The second reload shows outputs 16 and
     * 24, still locked, so slot 1 gives nothing.
     */
    @Test
    void slotsProgressCooldownAndAmountSurviveSaveAndLoad() {
        use(coin(40));
        tick(10);
        var loaded = placeIn(new Level(false), 64);
        loaded.loadWithComponents(machine.saveWithoutMetadata(null), null);
        for (int i = 0; i < 5; i++) loaded.getLevel().tick();
        var reloaded = placeIn(new Level(false), 64);
        reloaded.loadWithComponents(loaded.saveWithoutMetadata(null), null);
        assertEquals(List.of(16, 24), slots(reloaded));
        assertTrue(reloaded.extractItem(1, 64, false).isEmpty());
    }

    /**
     * Breaking the machine after a split, with Ξ5 waiting in the input, drops all three coins, 5,
     * 16 and 24, as item entities.
     */
    @Test
    void breakingDropsAllItHolds() {
        use(coin(40));
        tick(15);
        hopper.insertItem(0, coin(5), false);
        level.setBlockAndUpdate(MACHINE, Blocks.AIR.defaultBlockState());
        assertEquals(List.of(5, 16, 24), amounts(level.entities));
    }

    // As Mixin runs the hook at the head of the method.
    static Object variant(Entity entity) {
        // A fresh cancellable callback: the hook either cancels it with its own result or leaves
        // the original method to answer.
        var cir = new CallbackInfoReturnable<Object>("getEntityVariant", true);
        // An empty anonymous subclass gives an instance of the mixin class to call the hook on;
        // the other arguments are null.
        new RadarIconVariantHandlerMixin() { }.getEntityVariant(null, entity, null, cir);
        return cir.isCancelled() ? cir.getReturnValue() : new RadarIconVariantHandler().getEntityVariant(null, entity, null);
    }

    @Test
    void railcraftCartsGetTheDefaultRadarIconThroughTheMixinConfig() throws Exception {
        // Reads the mod metadata and pulls out the mixin config file name; the greedy leading .*
        // makes the last config = entry the one taken.
        var mods = new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        var config = new String(getClass().getResourceAsStream("/" + mods.replaceAll("(?s).*config = \"([^\"]+)\".*", "$1")).readAllBytes());
        // The config must list the mixin by its simple class name for the mixin to be applied.
        assertTrue(config.contains("\"" + RadarIconVariantHandlerMixin.class.getSimpleName() + "\""));
        // A Railcraft cart gets the radar's default variant through the hook, while a player gets
        // Player.
        assertEquals(List.of("default", "Player"), List.of(variant(new RailcraftMinecart(level)), variant(player)));
    }
}
