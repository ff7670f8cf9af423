// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the off hand (40).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private static final int MAIN = 36;
    private static final int OFFHAND = 40;

    public final Player f_35978_;
    public int f_35977_;
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(41, ItemStack.f_41583_);

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    /**
     * Minecraft counts each change here; this stub does nothing.
     */
    @Override
    public void m_6596_() {
    }

    public ItemStack m_36056_() {
        return items.get(f_35977_);
    }

    public ItemStack offhand() {
        return items.get(OFFHAND);
    }

    /**
     * Minecraft returns false for an empty stack, true when any part fits, and in creative mode
     * empties the stack; this stub returns true on empty and false unless all of it fits.
     */
    public boolean m_36054_(ItemStack stack) {
        while (!stack.m_41619_()) {
            int slot = slotFor(stack);
            if (slot < 0) {
                return false;
            }
            ItemStack here = items.get(slot);
            if (here.m_41619_()) {
                items.set(slot, stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())));
            } else {
                int moved = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                here.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        return true;
    }

    /** A stack of the same item with room, looked for in the selected slot, the off hand, then the main slots; else the first empty main slot. */
    private int slotFor(ItemStack stack) {
        int[] order = new int[MAIN + 2];
        order[0] = f_35977_;
        order[1] = OFFHAND;
        for (int i = 0; i < MAIN; i++) {
            order[i + 2] = i;
        }
        for (int slot : order) {
            ItemStack here = items.get(slot);
            if (!here.m_41619_() && ItemStack.m_150942_(here, stack) && here.m_41613_() < here.m_41741_()) {
                return slot;
            }
        }
        for (int i = 0; i < MAIN; i++) {
            if (items.get(i).m_41619_()) {
                return i;
            }
        }
        return -1;
    }
}
