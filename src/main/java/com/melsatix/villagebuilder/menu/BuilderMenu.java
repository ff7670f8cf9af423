/*
 * Pairs a 54-slot chest with the player's inventory for a builder villager, and carries the
 * builder's list of buildable structures beside it. On the server the menu is built from the live
 * villager's material container. On the client it is built from the data that writeOpenData puts
 * in the open packet, with a fresh empty container in place of the villager's. Both paths end in
 * the private constructor, which lays out the slots.
 */
package com.melsatix.villagebuilder.menu;

import com.melsatix.villagebuilder.building.StructureCatalog;
import com.melsatix.villagebuilder.building.StructureSource;
import com.melsatix.villagebuilder.entity.BuilderVillager;
import com.melsatix.villagebuilder.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * İnşaatçının sandığı. Menü iki şekilde kurulur:
 * <ul>
 *   <li>sunucuda canlı: {@link #BuilderMenu(int, Inventory, BuilderVillager, List)}</li>
 *   <li>istemcide: {@link #BuilderMenu(int, Inventory, FriendlyByteBuf)}</li>
 * </ul>
 * Yapı listesi envantere değil, açılış paketinde taşınır (slot yoktur).
 */
public class BuilderMenu extends AbstractContainerMenu {

    public static final int ROWS = 6;
    public static final int COLUMNS = 9;
    public static final int SIZE = ROWS * COLUMNS;

    /** Paketten gelen yapı listesinin kaç öğeyle sınırlanacağı (bozuk/kötü paketi koru). */
    private static final int MAX_STRUCTURES = 4096;

    private final Container container;
    private final int builderId;
    private final boolean requiresMaterials;
    private final List<StructureCatalog.Entry> structures;

    public BuilderMenu(int id, Inventory playerInventory, BuilderVillager builder,
            List<StructureCatalog.Entry> structures) {
        this(id, playerInventory, builder.getMaterialContainer(), builder.m_19879_(),
                builder.requiresMaterials(), structures);
    }

    /**
     * Java evaluates arguments left to right, which matches the order writeOpenData writes:
     * builder id, then the materials flag, then the structure list.
     */
    public BuilderMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        this(id, playerInventory, new SimpleContainer(SIZE), buf.m_130242_(), buf.readBoolean(),
                readStructures(buf));
    }

    private BuilderMenu(int id, Inventory playerInventory, Container container, int builderId,
            boolean requiresMaterials, List<StructureCatalog.Entry> structures) {
        super(ModMenus.BUILDER.get(), id);
        this.container = container;
        this.builderId = builderId;
        this.requiresMaterials = requiresMaterials;
        this.structures = structures;
        container.m_5856_(playerInventory.f_35978_);

        // Slots are 18 pixels apart, so the player grid starts at 18 + 6 * 18 + 13 = 139 and the
        // hotbar starts at 139 + 54 + 4 = 197.
        int chestTop = 18;
        int playerInventoryTop = chestTop + ROWS * 18 + 13;

        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                // For example, row 2, column 3 gets container index 3 + 2 * 9 = 21 and sits at x
                // 62, y 54.
                m_38897_(new Slot(container, col + row * COLUMNS, 8 + col * 18, chestTop + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 fill this grid and 0 to 8 fill the hotbar below it, so
                // menu slots 54 to 80 are the grid and 81 to 89 are the hotbar.
                m_38897_(new Slot(playerInventory, col + (row + 1) * 9, 8 + col * 18,
                        playerInventoryTop + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col, 8 + col * 18, playerInventoryTop + 3 * 18 + 4));
        }
    }

    private static List<StructureCatalog.Entry> readStructures(FriendlyByteBuf buf) {
        // writeOpenData applies the same 4096 cap before it writes the count, so a well-formed
        // packet loses no entries here.
        int count = Math.min(buf.m_130242_(), MAX_STRUCTURES);
        List<StructureCatalog.Entry> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(new StructureCatalog.Entry(buf.m_130281_(), StructureSource.byId(buf.readByte())));
        }
        return list;
    }

    /** Sandık açılışında istemciye gidecek yapı verisini yazar. */
    public static void writeOpenData(FriendlyByteBuf buf, BuilderVillager builder,
            List<StructureCatalog.Entry> structures) {
        buf.m_130130_(builder.m_19879_());
        buf.writeBoolean(builder.requiresMaterials());
        int count = Math.min(structures.size(), MAX_STRUCTURES);
        buf.m_130130_(count);
        for (int i = 0; i < count; i++) {
            buf.m_130085_(structures.get(i).id());
            // The source is sent as its ordinal in one byte, and StructureSource.byId turns it
            // back into a source on the reading side.
            buf.writeByte(structures.get(i).source().ordinal());
        }
    }

    public int getBuilderId() {
        return builderId;
    }

    public boolean requiresMaterials() {
        return requiresMaterials;
    }

    public List<StructureCatalog.Entry> getStructures() {
        return structures;
    }

    /**
     * A chest slot (index under 54) is moved into menu slots 54 to 89 with the flag set to true,
     * and a player slot is moved into slots 0 to 53 with the flag set to false. If nothing moves,
     * the empty stack is returned. Otherwise the slot is set to empty when its stack ran out, or
     * gets m_6654_ called, and the copy taken before the move is returned.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();

        if (index < SIZE) {
            if (!m_38903_(stack, SIZE, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, 0, SIZE, false)) {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return original;
    }

    /**
     * && binds tighter than ||, so the check passes in two cases: the villager found by builderId
     * passes m_6084_ and its m_20280_ to the player is under 64.0, or the level's f_46443_ is
     * true.
     */
    @Override
    public boolean m_6875_(Player player) {
        Entity entity = player.m_9236_().m_6815_(this.builderId);
        return entity instanceof BuilderVillager builder
                && builder.m_6084_() && builder.m_20280_(player) < 64.0
                || player.m_9236_().f_46443_;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Matches the m_5856_ call that the constructor makes on the same container.
        this.container.m_5785_(player);
    }

}
