/*
 * Container screen that puts a structure-picking panel to the left of a chest-style inventory. In
 * list mode the panel shows the menu's catalog entries, filtered by a source tab and a name
 * search, and confirming an entry sends a materials command to the server. showMaterials switches
 * the same panel to material mode, which lists item counts, and the primary button then sends
 * select and closes the screen. Every layout position derives from f_97735_, f_97736_ and
 * visibleRows, all set in m_7856_, and widget visibility is recomputed from the m_181908_
 * override. All server actions go through send as string commands tagged with the builder id.
 */
package com.melsatix.villagebuilder.client;

import com.melsatix.villagebuilder.building.StructureCatalog;
import com.melsatix.villagebuilder.building.StructureLoader;
import com.melsatix.villagebuilder.building.StructureSource;
import com.melsatix.villagebuilder.entity.BuilderVillager;
import com.melsatix.villagebuilder.menu.BuilderMenu;
import com.melsatix.villagebuilder.network.BuilderCommandPacket;
import com.melsatix.villagebuilder.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class BuilderMaterialsScreen extends AbstractContainerScreen<BuilderMenu> {

    /**
     * Drawn in two slices in m_7286_: the six-row chest part, then the player inventory part.
     */
    private static final ResourceLocation CHEST_TEXTURE =
            new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    private static final int PANEL_WIDTH = 202;
    private static final int PANEL_GAP = 8;
    private static final int TITLE_HEIGHT = 12;
    private static final int WIDGET_HEIGHT = 20;
    private static final int ROW_GAP = 1;
    private static final int BAR_HEIGHT = 12;
    private static final int SCREEN_MARGIN = 10;
    /**
     * visibleRows is kept between these bounds whatever the screen height.
     */
    private static final int MIN_ROWS = 3;
    private static final int MAX_ROWS = 9;
    /**
     * 6 * SLOT + 17 = 125 is the height of the first texture slice.
     */
    private static final int SLOT = 18;

    /**
     * activeTab indexes this array; null stands for the All tab, which refreshList treats as no
     * source filter.
     */
    private static final StructureSource[] TABS = { null, StructureSource.MOD, StructureSource.WORLD,
            StructureSource.VANILLA };

    /**
     * Entries that pass the current tab and search; selectedIndex and list-mode scrollOffset index
     * into this list.
     */
    private final List<StructureCatalog.Entry> filtered = new ArrayList<>();
    private final List<Button> tabButtons = new ArrayList<>();
    /**
     * Reused as the list scrolls: row button i shows filtered entry scrollOffset + i.
     */
    private final List<Button> rowButtons = new ArrayList<>();

    /**
     * Non-null exactly while the panel is in material mode.
     */
    private List<StructureLoader.MaterialCount> materialList;
    private ResourceLocation materialStructure;
    /**
     * Local copy of the menu's setting, flipped together with the toggle_materials command.
     */
    private boolean requiresMaterials;
    private int activeTab;
    private int visibleRows = 7;
    private EditBox searchBox;
    private Button primaryButton;
    private Button backButton;
    private Button addSchematicButton;
    private Button deleteButton;
    private Button cancelButton;
    private Button cancelUndoButton;
    /**
     * Delete takes two clicks: the first arms it and turns the label red, the second sends the
     * command.
     */
    private boolean deleteArmed;
    /**
     * Index of the first shown row, clamped to 0..rowCount() - visibleRows.
     */
    private int scrollOffset;
    /**
     * -1 means no selection.
     */
    private int selectedIndex = -1;

    public BuilderMaterialsScreen(BuilderMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // f_97731_ is derived from this: 222 - 94 = 128.
        this.f_97727_ = 222;
        this.f_97731_ = this.f_97727_ - 94;
        this.requiresMaterials = menu.requiresMaterials();
    }

    // Height of one list row plus the gap below it.
    private int rowStride() {
        return ROW_GAP + WIDGET_HEIGHT;
    }

    // Height of everything in the panel apart from the list rows.
    private int fixedHeight() {
        // Matches the offsets below: 12 title + 22 tabs + 22 search + 14 bar + 22 footer + 20
        // extra row = 112, with 4 pixels to spare.
        return 116;
    }

    private int panelHeight() {
        // With the default 7 rows: 116 + 7 * 21 = 263.
        return fixedHeight() + visibleRows * rowStride();
    }

    private int panelX() {
        // Depends on f_97735_, so it is only valid after m_7856_ has set it.
        return this.f_97735_ - PANEL_WIDTH - PANEL_GAP;
    }

    private int contentTop() {
        return this.f_97736_ + TITLE_HEIGHT;
    }

    private int searchTop() {
        // Each top stacks on the one above with a 2-pixel gap, so moving one block shifts every
        // block beneath it.
        return contentTop() + WIDGET_HEIGHT + 2;
    }

    private int listTop() {
        return searchTop() + WIDGET_HEIGHT + 2;
    }

    private int barTop() {
        // With 7 rows this is listTop() + 147.
        return listTop() + visibleRows * rowStride();
    }

    private int footerTop() {
        return barTop() + BAR_HEIGHT + 2;
    }

    private int extraRowTop() {
        return footerTop() + WIDGET_HEIGHT + 2;
    }

    /**
     * Finds the builder by the menu's id in the client level; -1 covers no level, no entity, or an
     * entity that is not a BuilderVillager. Callers treat any negative value as idle.
     */
    private int buildProgress() {
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) {
            return -1;
        }
        return this.f_96541_.f_91073_.m_6815_(this.f_97732_.getBuilderId()) instanceof BuilderVillager builder
                ? builder.getProgress()
                : -1;
    }

    @Override
    protected void m_7856_() {
        // Row count example: a height of 480 gives (480 - 20 - 116) / 21 = 16, clamped to 9; a
        // height of 240 gives 104 / 21 = 4. visibleRows must be set before f_97736_, because
        // panelHeight uses it.
        super.m_7856_();
        // Size list to however many rows fit the screen below a fixed-height top block.
        this.visibleRows = Mth.m_14045_((this.f_96544_ - 2 * SCREEN_MARGIN - fixedHeight()) / rowStride(),
                MIN_ROWS, MAX_ROWS);
        // Center the panel and the inventory together as one side-by-side unit.
        this.f_97735_ = (this.f_96543_ - (PANEL_WIDTH + PANEL_GAP + this.f_97726_)) / 2 + PANEL_WIDTH + PANEL_GAP;
        // Center whichever is taller: the (fixed-width) inventory or the material panel.
        this.f_97736_ = Math.max(2, (this.f_96544_ - Math.max(this.f_97727_, panelHeight())) / 2);

        // m_7856_ also runs on resize, so the lists are emptied before new buttons are made;
        // materialList, activeTab and the selection survive.
        this.tabButtons.clear();
        this.rowButtons.clear();
        int x = panelX();
        // 202 / 4 = 50 pixels per tab, leaving 2 pixels unused on the right.
        int tabWidth = PANEL_WIDTH / TABS.length;
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            Component label = TABS[i] == null
                    ? Component.m_237115_("gui.villagebuilder.source.all")
                    : Component.m_237115_(TABS[i].getTranslationKey());
            // index is captured per iteration, so each tab selects its own slot in TABS.
            Button tab = Button.m_253074_(label, b -> selectTab(index))
                    .m_252987_(x + i * tabWidth, contentTop(), tabWidth, WIDGET_HEIGHT).m_253136_();
            this.m_142416_(tab);
            this.tabButtons.add(tab);
        }

        // Inset by one pixel inside the panel.
        this.searchBox = new EditBox(this.f_96547_, x + 1, searchTop() + 2, PANEL_WIDTH - 2, 16,
                Component.m_237115_("gui.villagebuilder.search"));
        this.searchBox.m_257771_(Component.m_237115_("gui.villagebuilder.search").m_6881_()
                .m_130940_(ChatFormatting.DARK_GRAY));
        // Queries are capped at 48 characters.
        this.searchBox.m_94199_(48);
        // Every edit jumps back to the top and re-filters.
        this.searchBox.m_94151_(text -> {
            this.scrollOffset = 0;
            refreshList();
        });
        this.m_142416_(this.searchBox);

        // Rows are 7 pixels narrower than the panel so the scrollbar column stays free.
        for (int i = 0; i < this.visibleRows; i++) {
            final int row = i;
            Button rowButton = Button.m_253074_(Component.m_237119_(), b -> selectRow(row))
                    .m_252987_(x, listTop() + i * rowStride(), PANEL_WIDTH - 7, WIDGET_HEIGHT).m_253136_();
            this.m_142416_(rowButton);
            this.rowButtons.add(rowButton);
        }

        // One row: Back + Build (optionally a free/required toggle) sharing PANEL_WIDTH;
        // the toggle shows in creative mode only.
        int footerY = footerTop();
        int backWidth = 46;
        // With no local player the creative toggle is left out.
        boolean creative = this.f_96541_ != null && this.f_96541_.f_91074_ != null
                && this.f_96541_.f_91074_.m_150110_().f_35937_;
        int materialsWidth = creative ? 62 : 0;
        int materialsGap = creative ? 4 : 0;
        // Survival gives 202 - 46 - 4 = 152 for the primary button; creative gives 202 - 46 - 62 -
        // 4 - 4 = 86.
        int primaryWidth = PANEL_WIDTH - backWidth - materialsWidth - materialsGap - 4;
        this.backButton = Button.m_253074_(Component.m_237115_("gui.villagebuilder.back"), b -> showList())
                .m_252987_(x, footerY, backWidth, WIDGET_HEIGHT).m_253136_();
        // Back and Place plan act in material mode, which a resize keeps; Build needs a selected row.
        this.backButton.f_93623_ = inMaterialsMode();
        this.m_142416_(this.backButton);

        this.primaryButton = Button.m_253074_(Component.m_237115_(inMaterialsMode()
                        ? "gui.villagebuilder.place_plan" : "gui.villagebuilder.build"), b -> onPrimary())
                .m_252987_(x + backWidth + 4, footerY, primaryWidth, WIDGET_HEIGHT).m_253136_();
        // In list mode this starts inactive even with a selection; refreshList at the end turns it
        // back on when selectedIndex >= 0.
        this.primaryButton.f_93623_ = inMaterialsMode();
        this.m_142416_(this.primaryButton);

        if (creative) {
            // Label and flag change at once, without waiting for the server.
            this.m_142416_(Button.m_253074_(materialsLabel(), b -> {
                this.requiresMaterials = !this.requiresMaterials;
                b.m_93666_(materialsLabel());
                send("toggle_materials");
            }).m_252987_(x + backWidth + primaryWidth + 8, footerY, materialsWidth, WIDGET_HEIGHT).m_253136_());
        }

        // Extra row below: schematic import and delete for world structures.
        int deleteWidth = 56;
        this.addSchematicButton = Button.m_253074_(
                        Component.m_237115_("gui.villagebuilder.add_schematic"),
                        b -> SchematicImporter.chooseFile(this.f_97732_.getBuilderId()))
                .m_252987_(x, extraRowTop(), PANEL_WIDTH - deleteWidth - 4, WIDGET_HEIGHT).m_253136_();
        this.m_142416_(this.addSchematicButton);

        // 56 plus the 4-pixel gap fills the row beside the 142-wide add button.
        this.deleteButton = Button.m_253074_(Component.m_237115_("gui.villagebuilder.delete"), b -> onDelete())
                .m_252987_(x + PANEL_WIDTH - deleteWidth, extraRowTop(), deleteWidth, WIDGET_HEIGHT).m_253136_();
        this.m_142416_(this.deleteButton);

        // Shown instead of the file-management row while a builder works.
        int halfWidth = (PANEL_WIDTH - 4) / 2;
        this.cancelButton = Button.m_253074_(Component.m_237115_("gui.villagebuilder.cancel"),
                        b -> send("cancel"))
                .m_252987_(x, extraRowTop(), halfWidth, WIDGET_HEIGHT).m_253136_();
        this.m_142416_(this.cancelButton);

        // (202 - 4) / 2 = 99, and this button takes the remaining 202 - 99 - 4 = 99.
        this.cancelUndoButton = Button.m_253074_(Component.m_237115_("gui.villagebuilder.cancel_undo"),
                        b -> send("cancel_undo"))
                .m_252987_(x + halfWidth + 4, extraRowTop(), PANEL_WIDTH - halfWidth - 4, WIDGET_HEIGHT).m_253136_();
        this.m_142416_(this.cancelUndoButton);
        // The cancel pair and the add/delete pair sit at the same spot; refreshList runs
        // updateWidgetVisibility, which shows only the pair that applies.
        refreshList();
    }

    private Component materialsLabel() {
        return Component.m_237115_(this.requiresMaterials
                ? "gui.villagebuilder.materials_required"
                : "gui.villagebuilder.materials_free");
    }

    private boolean inMaterialsMode() {
        return this.materialList != null;
    }

    /**
     * Clearing the selection here leaves refreshList's id-based restore with nothing to keep.
     */
    private void selectTab(int index) {
        this.activeTab = index;
        this.scrollOffset = 0;
        this.selectedIndex = -1;
        disarmDelete();
        refreshList();
    }

    private void selectRow(int row) {
        // row is a screen position; for example, row 2 at offset 5 picks entry 7.
        int index = this.scrollOffset + row;
        if (index < 0 || index >= this.filtered.size()) {
            return;
        }
        if (index == this.selectedIndex) {
            // A second click on the same row is its confirming double-click.
            onPrimary();
            return;
        }
        this.selectedIndex = index;
        // Row buttons are hidden in material mode, so this only runs in list mode.
        this.primaryButton.f_93623_ = true;
        // Selecting another row disarms a pending delete.
        disarmDelete();
        updateRows();
    }

    private void onDelete() {
        if (this.selectedIndex < 0 || this.selectedIndex >= this.filtered.size()) {
            return;
        }
        if (!this.deleteArmed) {
            this.deleteArmed = true;
            this.deleteButton.m_93666_(Component.m_237115_("gui.villagebuilder.delete_confirm")
                    .m_6881_().m_130940_(ChatFormatting.RED));
            return;
        }
        // The entry is not removed locally; filtered keeps it until refreshList runs again.
        send("delete:" + this.filtered.get(this.selectedIndex).id());
        disarmDelete();
    }

    private void disarmDelete() {
        this.deleteArmed = false;
        if (this.deleteButton != null) {
            this.deleteButton.m_93666_(Component.m_237115_("gui.villagebuilder.delete"));
        }
    }

    /**
     * Material mode is entered only through showMaterials, which ClientHooks calls when this
     * screen is open; a list-mode confirm therefore only requests the list and stays open.
     */
    private void onPrimary() {
        if (inMaterialsMode()) {
            // Sends select: followed by the id in namespace:path form.
            send("select:" + this.materialStructure);
            this.m_7379_();
            return;
        }
        if (this.selectedIndex >= 0 && this.selectedIndex < this.filtered.size()) {
            send("materials:" + this.filtered.get(this.selectedIndex).id());
        }
    }

    /** Switches the panel to the material list of the given structure. */
    public void showMaterials(ResourceLocation structureId, List<StructureLoader.MaterialCount> materials) {
        // filtered and selectedIndex are left untouched, so Back returns to the same highlighted
        // row.
        this.materialStructure = structureId;
        this.materialList = materials;
        this.scrollOffset = 0;
        this.backButton.f_93623_ = true;
        this.primaryButton.m_93666_(Component.m_237115_("gui.villagebuilder.place_plan"));
        this.primaryButton.f_93623_ = true;
        updateWidgetVisibility();
    }

    private void showList() {
        this.materialList = null;
        this.materialStructure = null;
        this.scrollOffset = 0;
        this.backButton.f_93623_ = false;
        this.primaryButton.m_93666_(Component.m_237115_("gui.villagebuilder.build"));
        // Build is re-enabled only if the earlier selection still stands.
        this.primaryButton.f_93623_ = this.selectedIndex >= 0;
        updateWidgetVisibility();
    }

    private void refreshList() {
        // Keep the id, not the index, because re-filtering can move the entry or drop it.
        ResourceLocation previous = this.selectedIndex >= 0 && this.selectedIndex < this.filtered.size()
                ? this.filtered.get(this.selectedIndex).id()
                : null;
        this.filtered.clear();
        // Search is case-insensitive and matches a substring of the id's m_135815_ text. Before
        // m_7856_ creates the box, there is no filter.
        String query = this.searchBox == null ? "" : this.searchBox.m_94155_().toLowerCase(Locale.ROOT).trim();
        StructureSource wanted = TABS[this.activeTab];
        for (StructureCatalog.Entry entry : this.f_97732_.getStructures()) {
            if (wanted != null && entry.source() != wanted) {
                continue;
            }
            if (!query.isEmpty() && !entry.id().m_135815_().toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            this.filtered.add(entry);
        }
        // Keep the highlight on the same structure instead of re-pointing the row index
        // at something else.
        this.selectedIndex = -1;
        if (previous != null) {
            for (int i = 0; i < this.filtered.size(); i++) {
                if (this.filtered.get(i).id().equals(previous)) {
                    this.selectedIndex = i;
                    break;
                }
            }
        }
        // Keeps the end of the list filled: 12 entries with 7 rows allow offsets 0..5, and fewer
        // than 7 entries force 0.
        this.scrollOffset = Mth.m_14045_(this.scrollOffset, 0, Math.max(0, this.filtered.size() - this.visibleRows));
        // In material mode, showMaterials owns the primary button's state, so it is left alone.
        if (this.primaryButton != null && !inMaterialsMode()) {
            this.primaryButton.f_93623_ = this.selectedIndex >= 0;
        }
        updateWidgetVisibility();
    }

    private void updateWidgetVisibility() {
        boolean listMode = !inMaterialsMode();
        boolean building = buildProgress() >= 0;
        this.searchBox.f_93624_ = listMode;
        this.tabButtons.forEach(b -> b.f_93624_ = listMode);
        boolean worldTab = listMode && TABS[this.activeTab] == StructureSource.WORLD;
        this.cancelButton.f_93624_ = building;
        this.cancelUndoButton.f_93624_ = building;
        // Add schematic and delete only appear on the WORLD tab in list mode while nothing is
        // being built.
        this.addSchematicButton.f_93624_ = !building && worldTab;
        this.deleteButton.f_93624_ = !building && worldTab;
        // Delete acts on the selection, so it needs one.
        this.deleteButton.f_93623_ = this.selectedIndex >= 0 && this.selectedIndex < this.filtered.size();
        // A lost selection also drops an armed delete, so a later selection can't delete in one
        // click.
        if (!this.deleteButton.f_93623_ && this.deleteArmed) {
            disarmDelete();
        }
        updateRows();
    }

    private void updateRows() {
        boolean listMode = !inMaterialsMode();
        for (int i = 0; i < this.tabButtons.size(); i++) {
            // The current tab is inactive so it can't be clicked again, which would reset scroll
            // and selection.
            this.tabButtons.get(i).f_93623_ = i != this.activeTab;
        }
        for (int i = 0; i < this.rowButtons.size(); i++) {
            Button button = this.rowButtons.get(i);
            int index = this.scrollOffset + i;
            if (!listMode || index >= this.filtered.size()) {
                button.f_93624_ = false;
                continue;
            }
            button.f_93624_ = true;
            String name = StructureCatalog.prettyName(this.filtered.get(index).id());
            // Names are cut to the button width minus 10 pixels; the selected row is drawn in
            // yellow.
            Component label = Component.m_237113_(this.f_96547_.m_92834_(name, button.m_5711_() - 10));
            button.m_93666_(index == this.selectedIndex
                    ? label.m_6881_().m_130940_(ChatFormatting.YELLOW)
                    : label);
        }
    }

    private void send(String command) {
        // The receiving side interprets the command string; this screen only tags it with the
        // menu's builder id.
        ModNetwork.CHANNEL.sendToServer(new BuilderCommandPacket(this.f_97732_.getBuilderId(), command));
    }

    /**
     * Scrolling and the scrollbar use this, so they follow whichever list the panel shows.
     */
    private int rowCount() {
        return inMaterialsMode() ? this.materialList.size() : this.filtered.size();
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Rechecked on each call so the cancel pair follows build progress and material mode as
        // they change.
        updateWidgetVisibility();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Scroll the list only when the pointer is over the panel left of the inventory.
        if (mouseX < this.f_97735_ && rowCount() > this.visibleRows) {
            // signum turns any wheel delta into one row: offset 3 with a positive delta becomes 2,
            // so a positive delta scrolls toward the top.
            this.scrollOffset = Mth.m_14045_(this.scrollOffset - (int) Math.signum(delta), 0,
                    rowCount() - this.visibleRows);
            updateRows();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Let the focused search box take every key except Escape, so typing doesn't
        // trigger the inventory key.
        if (this.searchBox.f_93624_ && this.searchBox.m_93696_() && keyCode != 256) {
            // Keys the box doesn't handle are still consumed whenever m_94204_ returns true, so
            // they don't reach super.
            return this.searchBox.m_7933_(keyCode, scanCode, modifiers) || this.searchBox.m_94204_();
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = panelX();
        // Translucent backdrop with a 4-pixel margin around the whole panel height.
        graphics.m_280024_(x - 4, this.f_97736_ - 4, x + PANEL_WIDTH + 4, this.f_97736_ + panelHeight() + 4,
                0xC0101010, 0xD0101010);

        Component heading = inMaterialsMode()
                ? Component.m_237115_("gui.villagebuilder.needed_blocks")
                : Component.m_237115_("gui.villagebuilder.structures.title");
        graphics.m_280614_(this.f_96547_, heading, x + 2, this.f_97736_ + 2, 0xFFFFFF, true);
        if (inMaterialsMode()) {
            graphics.m_280056_(this.f_96547_, StructureCatalog.prettyName(this.materialStructure),
                    x + 2, contentTop() + 6, 0xFFD35B, true);
            renderMaterialRows(graphics, x);
        } else {
            // List mode shows the number of filtered entries at the top right.
            String counter = String.valueOf(this.filtered.size());
            graphics.m_280056_(this.f_96547_, counter,
                    x + PANEL_WIDTH - this.f_96547_.m_92895_(counter) - 2, this.f_97736_ + 2, 0xA0A0A0, true);
        }
        // Scrollbar hugs the panel's right edge; the rows leave room for it.
        renderScrollbar(graphics, x);
        renderProgressBar(graphics, x);

        // Six-row chest background, then the player inventory part of the same texture.
        graphics.m_280218_(CHEST_TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, 6 * SLOT + 17);
        // The second slice starts at texture row 126 and is drawn directly under the 125-pixel
        // first slice.
        graphics.m_280218_(CHEST_TEXTURE, this.f_97735_, this.f_97736_ + 6 * SLOT + 17, 0, 126,
                this.f_97726_, 96);
    }

    private void renderProgressBar(GuiGraphics graphics, int x) {
        int percent = buildProgress();
        int top = barTop();
        graphics.m_280509_(x, top, x + PANEL_WIDTH, top + BAR_HEIGHT, 0xFF202020);
        if (percent < 0) {
            String idle = Component.m_237115_("gui.villagebuilder.idle").getString();
            graphics.m_280056_(this.f_96547_, idle, x + PANEL_WIDTH / 2 - this.f_96547_.m_92895_(idle) / 2, top + 2,
                    0xFF808080, false);
            return;
        }
        // Fill width scales with percent inside a 1-pixel border: at 50 it is 200 * 50 / 100 = 100
        // pixels.
        graphics.m_280509_(x + 1, top + 1, x + 1 + (PANEL_WIDTH - 2) * percent / 100, top + BAR_HEIGHT - 1,
                0xFF3E8E41);
        String label = percent + "%";
        graphics.m_280056_(this.f_96547_, label, x + PANEL_WIDTH / 2 - this.f_96547_.m_92895_(label) / 2, top + 2,
                0xFFFFFFFF, true);
    }

    private void renderMaterialRows(GuiGraphics graphics, int x) {
        for (int row = 0; row < this.visibleRows; row++) {
            int index = this.scrollOffset + row;
            if (index >= this.materialList.size()) {
                break;
            }
            StructureLoader.MaterialCount material = this.materialList.get(index);
            int rowTop = listTop() + row * rowStride();
            int rowRight = x + PANEL_WIDTH - 7;
            graphics.m_280509_(x, rowTop, rowRight, rowTop + WIDGET_HEIGHT - 1,
                    index % 2 == 0 ? 0x30FFFFFF : 0x18FFFFFF);
            ItemStack icon = new ItemStack(material.item());
            graphics.m_280480_(icon, x + 2, rowTop + 2);
            String amount = "x" + material.count();
            int amountWidth = this.f_96547_.m_92895_(amount);
            graphics.m_280056_(this.f_96547_, amount, rowRight - amountWidth - 3, rowTop + 6, 0xFFD35B, true);
            // The name gets the row width left after the 22-pixel icon column, the amount text and
            // a margin.
            String name = this.f_96547_.m_92834_(icon.m_41786_().getString(),
                    rowRight - x - amountWidth - 30);
            graphics.m_280056_(this.f_96547_, name, x + 22, rowTop + 6, 0xFFFFFF, true);
        }
        if (this.materialList.isEmpty()) {
            graphics.m_280653_(this.f_96547_, Component.m_237115_("gui.villagebuilder.no_structures"),
                    x + PANEL_WIDTH / 2, listTop() + 8, 0xA0A0A0);
        }
    }

    private void renderScrollbar(GuiGraphics graphics, int x) {
        int total = rowCount();
        if (total <= this.visibleRows) {
            return;
        }
        int trackX = x + PANEL_WIDTH - 6;
        int trackTop = listTop();
        int trackHeight = this.visibleRows * rowStride() - 1;
        graphics.m_280509_(trackX, trackTop, trackX + 6, trackTop + trackHeight, 0xFF000000);
        // The thumb is proportional to the visible share, with a 16-pixel minimum: 7 of 20 rows on
        // a 146 track gives 146 * 7 / 20 = 51.
        int thumbHeight = Math.max(16, trackHeight * this.visibleRows / total);
        // total exceeds visibleRows here, so the divisor is positive; offset 0 puts the thumb at
        // the top and the largest offset puts it at the bottom.
        int thumbY = trackTop + (trackHeight - thumbHeight) * this.scrollOffset / (total - this.visibleRows);
        graphics.m_280509_(trackX, thumbY, trackX + 6, thumbY + thumbHeight, 0xFF808080);
        graphics.m_280509_(trackX, thumbY, trackX + 5, thumbY + thumbHeight - 1, 0xFFC0C0C0);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the super render and m_280072_ after it, so the first is drawn
        // underneath and the second on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
