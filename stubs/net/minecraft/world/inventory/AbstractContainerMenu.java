// Stand-in for Minecraft's AbstractContainerMenu: slots, and moving stacks between them as Minecraft does.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.List;

import javax.annotation.Nullable;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    @Nullable
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * Minecraft's version gives the carried stack back to the player; this stub does nothing.
     */
    public void m_6877_(Player player) {
    }

    /** The client's side of the content sync: each slot takes the stack the server sent for it. */
    public void m_182410_(int stateId, List<ItemStack> items, ItemStack carried) {
        // Minecraft also applies the stateId and the carried stack; both are ignored here.
        for (int i = 0; i < items.size(); i++) {
            f_38839_.get(i).m_5852_(items.get(i));
        }
    }

    /** The server's side of the content sync: a copy of each slot's stack. */
    public List<ItemStack> contents() {
        return f_38839_.stream().map(slot -> slot.m_7993_().m_41777_()).toList();
    }

    protected boolean m_38903_(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        int step = reverseDirection ? -1 : 1;
        int first = reverseDirection ? endIndex - 1 : startIndex;
        // Minecraft merges only stackable stacks and fills an empty slot only if it accepts the
        // stack; this stub checks neither.
        for (int i = first; i >= startIndex && i < endIndex && !stack.m_41619_(); i += step) {
            Slot slot = f_38839_.get(i);
            ItemStack here = slot.m_7993_();
            if (!here.m_41619_() && ItemStack.m_150942_(stack, here)) {
                int room = slot.m_5866_(stack) - here.m_41613_();
                int amount = Math.min(room, stack.m_41613_());
                if (amount > 0) {
                    here.m_41769_(amount);
                    stack.m_41774_(amount);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int i = first; i >= startIndex && i < endIndex && !stack.m_41619_(); i += step) {
            Slot slot = f_38839_.get(i);
            if (!slot.m_6657_()) {
                slot.m_5852_(stack.m_41620_(slot.m_5866_(stack)));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
