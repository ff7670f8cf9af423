// Stand-in for Minecraft's SimpleContainer: a fixed number of slots, filled as Minecraft fills them.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.Collections;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;
    private int openers;

    public SimpleContainer(int size) {
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        m_6596_();
    }

    /**
     * Does nothing here, where Minecraft's SimpleContainer notifies its listeners.
     */
    @Override
    public void m_6596_() {
    }

    @Override
    public void m_5856_(Player player) {
        // Counts openers, which Minecraft's SimpleContainer does not track.
        openers++;
    }

    @Override
    public void m_5785_(Player player) {
        openers--;
    }

    /** How many players have this container open. */
    public int openers() {
        return openers;
    }

    public ItemStack m_19173_(ItemStack stack) {
        ItemStack rest = stack.m_41777_();
        for (int i = 0; i < items.size() && !rest.m_41619_(); i++) {
            ItemStack here = items.get(i);
            if (!here.m_41619_() && ItemStack.m_150942_(here, rest)) {
                int moved = Math.min(rest.m_41613_(), Math.min(m_6893_(), here.m_41741_()) - here.m_41613_());
                if (moved > 0) {
                    here.m_41769_(moved);
                    rest.m_41774_(moved);
                    m_6596_();
                }
            }
        }
        for (int i = 0; i < items.size() && !rest.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                m_6836_(i, rest.m_41777_());
                rest.m_41764_(0);
            }
        }
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    public void m_7797_(ListTag tag) {
        Collections.fill(items, ItemStack.f_41583_);
        for (int i = 0; i < tag.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(tag.m_128728_(i));
            if (!stack.m_41619_()) {
                m_19173_(stack);
            }
        }
    }

    public ListTag m_7927_() {
        ListTag list = new ListTag();
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                list.add(stack.m_41739_(new CompoundTag()));
            }
        }
        return list;
    }
}
