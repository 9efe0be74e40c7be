// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.Random;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    private final Random random = new Random();
    private boolean shiftKeyDown;
    public Component lastMessage;
    public Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.EMPTY; }
    public boolean addItem(ItemStack stack) { return inventory.add(stack); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    /**
     * Only stores the message and shows nothing.
     */
    public void displayClientMessage(Component message, boolean actionBar) { lastMessage = message; }
    public Random getRandom() { return random; }

    public boolean drop(boolean fullStack) {
        var selected = inventory.getSelected();
        if (selected.isEmpty() || !selected.getItem().onDroppedByPlayer(selected, this)) return false;
        var thrown = selected.copy();
        thrown.setCount(fullStack ? selected.getCount() : 1);
        selected.shrink(thrown.getCount());
        drop(thrown, true);
        return true;
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // Spawns at the player's feet with no throw motion, where Minecraft starts the item near
        // eye height and gives it velocity.
        var entity = new ItemEntity(level, getX(), getY(), getZ(), stack);
        entity.setPickUpDelay(40);
        level.addFreshEntity(entity);
        return entity;
    }
}
