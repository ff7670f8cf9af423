/*
 * Drives the builder's panel the way a player would, through a GameHost that runs both client and
 * server sides. Each test ctrl-clicks the builder, clicks widgets by their label, types and ticks.
 * It then checks the open screen, the menu, the builder's container, chat messages and files on
 * disk. Commands the panel offers no button for go straight to the server as BuilderCommandPacket
 * messages. The last test checks that bad commands are dropped and that decoding caps list
 * lengths.
 */
package com.melsatix.villagebuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsatix.villagebuilder.Fixtures.Schematic;
import com.melsatix.villagebuilder.client.BuilderMaterialsScreen;
import com.melsatix.villagebuilder.entity.BuilderVillager;
import com.melsatix.villagebuilder.item.BlueprintItem;
import com.melsatix.villagebuilder.menu.BuilderMenu;
import com.melsatix.villagebuilder.network.BuilderCommandPacket;
import com.melsatix.villagebuilder.network.ModNetwork;
import com.melsatix.villagebuilder.network.StructureMaterialsPacket;
import com.melsatix.villagebuilder.network.StructurePreviewPacket;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Rotation;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GameHost;

class PanelTest {

    private GameHost host;
    private BuilderVillager builder;
    private ResourceLocation barn;

    /**
     * Runs before each test. It lays a stone floor at y -1 from -3 to 6 on x and z, hires the
     * builder at x 2.5, and saves the two-block barn as a world structure, which is why every
     * panel lists Barn under the World tab.
     */
    @BeforeEach
    void hireBuilderWithABarnInTheWorld() throws Exception {
        host = Fixtures.host();
        Fixtures.fill(host, new BlockPos(-3, -1, -3), new BlockPos(6, -1, 6), "minecraft:stone");
        builder = Fixtures.hire(host, 2.5, 0, 0.5);
        barn = new Schematic(2, 1, 1).add(0, 0, 0, "minecraft:stone").add(1, 0, 0, "minecraft:oak_planks").write(host, "mybuilds:barn");
    }

    /**
     * Collects the text of the screen's widgets that pass the f_93624_ check; rows filtered out by
     * a tab or search, or scrolled away, must not appear here.
     */
    private List<String> labels() {
        return host.screen().children().stream().filter(w -> w instanceof AbstractWidget a && a.f_93624_)
                .map(w -> ((AbstractWidget) w).m_6035_().getString()).toList();
    }

    /**
     * Sends a command to the server as if from the panel, for cases the panel does not let a
     * player click, such as a command while out of reach or outside creative.
     */
    private void send(String command) {
        ModNetwork.CHANNEL.sendToServer(new BuilderCommandPacket(builder.m_19879_(), command));
    }

    @Test
    void ctrlRightClickOpensThePanelForTheOwnerWithinReach() {
        // With the second argument false the interaction is passed on and nothing opens; every
        // later interaction uses true.
        assertEquals(InteractionResult.PASS, host.interact(builder, false));
        builder.setOwnerUUID(UUID.randomUUID());
        // A click by someone who is not the owner; if it opened the panel, the null-screen check
        // after the next click would fail.
        host.interact(builder, true);
        builder.setOwnerUUID(host.player.m_20148_());
        // Seven blocks further along x than at setup: the click still returns SUCCESS, so it is
        // consumed rather than passed on, yet no screen may open.
        builder.m_6034_(9.5, 0, 0.5);
        assertEquals(InteractionResult.SUCCESS, host.interact(builder, true));
        assertNull(host.screen());
        builder.m_6034_(2.5, 0, 0.5);
        host.interact(builder, true);
        // Back within reach the client shows BuilderMaterialsScreen, and its menu lists mod, then
        // world, then vanilla entries, the same order as StructureCatalog.list.
        BuilderMenu menu = assertInstanceOf(BuilderMaterialsScreen.class, host.screen()).m_6262_();
        assertEquals(List.of("villagebuilder:watchtower", "mybuilds:barn", "minecraft:village/plains/houses/plains_small_house_1"),
                menu.getStructures().stream().map(e -> e.id().toString()).toList());
        // Tab labels plus pretty names, e.g. the path plains_small_house_1 shown as Plains Small
        // House 1.
        assertTrue(labels().containsAll(List.of("All", "Mod", "World", "Vanilla", "Watchtower", "Barn", "Plains Small House 1")));
    }

    @Test
    void chestShiftClicksBothWaysAndClosesWhenTheBuilderLeaves() {
        host.interact(builder, true);
        BuilderMenu menu = (BuilderMenu) host.player.f_36096_;
        assertEquals(90, menu.f_38839_.size());
        ItemStack stone = new ItemStack(Fixtures.state("minecraft:stone").m_60734_(), 10);
        builder.getMaterialContainer().m_6836_(0, stone);
        // Shift-clicking container slot 0 moves all 10 stone to the player's inventory at index 8,
        // and shift-clicking menu slot 89 moves them back to container slot 0, so the move works
        // both ways.
        menu.m_7648_(host.player, 0);
        assertEquals(10, host.player.m_150109_().m_8020_(8).m_41613_());
        menu.m_7648_(host.player, 89);
        assertEquals(10, builder.getMaterialContainer().m_8020_(0).m_41613_());
        // The open panel counts as one opener of the material container until the panel closes.
        assertEquals(1, builder.getMaterialContainer().openers());
        // The client copy is read only after a tick, when the screen's slot 0 is expected to show
        // the stone put back on the server side.
        host.tick();
        assertEquals("10 minecraft:stone", ((BuilderMaterialsScreen) host.screen()).m_6262_().f_38839_.get(0).m_7993_().toString());
        // Out of reach, the next tick closes the menu and the client screen, and the opener count
        // drops back to 0.
        builder.m_6034_(9.5, 0, 0.5);
        host.tick();
        assertNull(host.player.f_36096_);
        assertNull(host.screen());
        assertEquals(0, builder.getMaterialContainer().openers());
    }

    @Test
    void tabsSearchAndWheelNarrowTheListAndTheSelectionStays() throws Exception {
        // Twelve more world entries, shed_0 to shed_11, make the list long enough to scroll; with
        // watchtower, barn and plains house that makes 15.
        for (int i = 0; i < 12; i++) {
            new Schematic(1, 1, 1).add(0, 0, 0, "minecraft:stone").write(host, "mybuilds:shed_" + i);
        }
        host.interact(builder, true);
        // Build stays disabled until a structure is selected.
        assertFalse(host.widget("Build").f_93623_);
        // Tabs filter by source: World hides the mod watchtower, and Mod hides the world barn.
        host.clickWidget("World");
        assertFalse(labels().contains("Watchtower"));
        host.clickWidget("Mod");
        assertTrue(labels().contains("Watchtower") && !labels().contains("Barn"));
        host.clickWidget("All");
        // Scrolling by -1 over the list at the Barn row's x moves the view down far enough that
        // Watchtower leaves and Shed 5 comes in.
        host.scroll(host.widget("Barn").m_252754_(), 100, -1);
        assertTrue(!labels().contains("Watchtower") && labels().contains("Shed 5"));
        host.clickWidget("Barn");
        // The search ignores case: BAR keeps Barn and drops Shed 5, and the Barn selection made
        // before searching survives, drawn yellow, with Build enabled.
        host.clickWidget("Search...");
        host.type("BAR");
        assertTrue(labels().contains("Barn") && !labels().contains("Shed 5"));
        assertEquals("YELLOW", String.valueOf(((MutableComponent) host.widget("Barn").m_6035_()).getStyleColor()));
        assertTrue(host.widget("Build").f_93623_);
        host.clickWidget("Barn");
        assertTrue(host.widget("Place plan").f_93623_);
    }

    @Test
    void buildShowsMaterialsPlacePlanGivesTheBlueprintAndCreativeTogglesMaterials() {
        // Five dirt in the main hand checks that handing over the blueprint keeps what the hand
        // held: the dirt ends up at inventory index 1.
        host.player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Fixtures.state("minecraft:dirt").m_60734_(), 5));
        // In creative mode the Materials button switches materials off and tells the player so.
        host.creative(true);
        host.interact(builder, true);
        host.clickWidget("Materials");
        assertFalse(builder.requiresMaterials());
        assertEquals(List.of("The builder now builds for free."), Fixtures.messages(host));
        host.clickWidget("World");
        host.clickWidget("Barn");
        host.clickWidget("Build");
        // Back, a second Build and a resize to 700 by 400 all come before Place plan, so the click
        // must still work after each of them.
        host.clickWidget("Back");
        host.clickWidget("Build");
        host.screen().m_6575_(host.client, 700, 400);
        // Place plan closes the panel and gives a BlueprintItem, and the second message confirms
        // it.
        host.clickWidget("Place plan");
        assertNull(host.screen());
        assertInstanceOf(BlueprintItem.class, host.player.m_150109_().m_36056_().m_41720_());
        assertEquals(5, host.player.m_150109_().m_8020_(1).m_41613_());
        assertEquals("Blueprint of Barn in your hand.", Fixtures.messages(host).get(1));
        // Outside creative the same toggle, sent by packet, is ignored, so materials stay off.
        host.creative(false);
        send("toggle_materials");
        assertFalse(builder.requiresMaterials());
    }

    @Test
    void deleteArmsThenRemovesTheWorldFileAndReopens() {
        host.interact(builder, true);
        host.clickWidget("World");
        host.clickWidget("Barn");
        // A tick between selecting and deleting; the first Delete click only arms the row and
        // shows Sure?, and only the second click removes the world file.
        host.tick();
        host.clickWidget("Delete");
        host.clickWidget("Sure?");
        assertFalse(Files.exists(Fixtures.worldFile(host, barn)));
        // After deletion the list reloads without the barn.
        assertFalse(labels().contains("Barn"));
        // A vanilla structure has no world file, so the server refuses and sends the second
        // message.
        send("delete:minecraft:village/plains/houses/plains_small_house_1");
        assertEquals(List.of("Barn deleted.", "Only structures in the world folder can be deleted."), Fixtures.messages(host));
    }

    @Test
    void whileBuildingCancelTakesTheFileRowsPlace() {
        // The task starts before the panel opens; in the World tab, Cancel and Cancel + undo then
        // take the place of Add schematic, and Cancel clears the task.
        builder.startBuilding(barn, new BlockPos(0, 0, 3), Rotation.NONE, host.player);
        host.interact(builder, true);
        host.clickWidget("World");
        host.tick();
        assertTrue(labels().containsAll(List.of("Cancel", "Cancel + undo")) && !labels().contains("Add schematic"));
        host.clickWidget("Cancel");
        assertNull(builder.getTask());
    }

    @Test
    void serverDropsForeignFarUnknownAndUnparsableCommandsAndDecodeCapsLists() {
        // Each command is unknown, carries an id that does not parse, or, for cancel, comes from a
        // player who no longer owns the builder; none of them may send a message.
        for (String command : List.of("dance", "materials:Not An Id", "select:Not An Id", "cancel")) {
            builder.setOwnerUUID(command.equals("cancel") ? UUID.randomUUID() : host.player.m_20148_());
            send(command);
        }
        builder.setOwnerUUID(host.player.m_20148_());
        // open_screen from out of reach must not open anything either.
        builder.m_6034_(9.5, 0, 0.5);
        send("open_screen");
        assertNull(host.screen());
        assertTrue(host.player.receivedMessages().isEmpty());

        // After the header values this menu reads, the list claims 5000 entries, but decoding
        // keeps only 4096.
        assertEquals(4096, new BuilderMenu(1, host.player.m_150109_(), buffer(b -> {
            b.m_130130_(7).writeBoolean(true);
            b.m_130130_(5000);
            for (int i = 0; i < 5000; i++) {
                b.m_130085_(barn).writeByte(1);
            }
        })).getStructures().size());
        // 200 material entries come back as 128 after decoding and encoding again; the one id
        // written ahead of the count is why skipIds is 1.
        assertEquals(128, reencodedCount(StructureMaterialsPacket::new, StructureMaterialsPacket::encode, b -> {
            b.m_130085_(barn).m_130130_(200);
            for (int i = 0; i < 200; i++) {
                b.m_130130_(1).m_130130_(3);
            }
        }, 1));
        // 13000 preview positions come back as 12000; nothing is written ahead of this count, so
        // skipIds is 0.
        assertEquals(12000, reencodedCount(StructurePreviewPacket::new, StructurePreviewPacket::encode, b -> {
            b.m_130130_(13000);
            for (int i = 0; i < 13000; i++) {
                b.m_130064_(BlockPos.f_121853_).m_130130_(1);
            }
        }, 0));
    }

    /**
     * The buffer is returned with its read position still at the start, so a decoder reads exactly
     * what the writer put in.
     */
    private static FriendlyByteBuf buffer(Consumer<FriendlyByteBuf> writer) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        writer.accept(buf);
        return buf;
    }

    /** Decodes a written message, encodes it again and reads back its list's count. */
    private static <M> int reencodedCount(Function<FriendlyByteBuf, M> decoder, java.util.function.BiConsumer<M, FriendlyByteBuf> encoder,
                                          Consumer<FriendlyByteBuf> writer, int skipIds) {
        // Decodes the written bytes, then encodes the message into a fresh buffer, so a cap
        // applied while reading or while writing shows in the count.
        FriendlyByteBuf out = buffer(b -> encoder.accept(decoder.apply(buffer(writer)), b));
        // Skips the ids written ahead of the list so that the next value read is its count.
        for (int i = 0; i < skipIds; i++) {
            out.m_130281_();
        }
        return out.m_130242_();
    }
}
