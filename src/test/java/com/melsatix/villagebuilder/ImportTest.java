/*
 * Tests importing a structure file through the builder's World tab, which the setup opens after
 * hiring a builder. A picked file must arrive byte-for-byte in the world's structure folder under
 * the villagebuilder_custom namespace and show up in the tab's list. A cancelled pick, an
 * oversized file, and bytes that are not a structure must write nothing. An import for a builder
 * owned by someone else must write nothing too.
 */
package com.melsatix.villagebuilder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsatix.villagebuilder.Fixtures.Schematic;
import com.melsatix.villagebuilder.entity.BuilderVillager;
import com.melsatix.villagebuilder.network.ImportSchematicPacket;
import com.melsatix.villagebuilder.network.ModNetwork;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GameHost;

class ImportTest {

    private GameHost host;
    private BuilderVillager builder;
    private Path picked;

    @BeforeEach
    void openTheWorldTab() throws Exception {
        host = Fixtures.host();
        builder = Fixtures.hire(host, 2.5, 0, 0.5);
        // Separate folder for files the dialog will pick.
        picked = Files.createTempDirectory("vb-pick");
        host.interact(builder, true);
        host.clickWidget("World");
    }

    /** Picks a file in the dialog (none: cancel), then ticks until the player hears back. */
    private void addSchematic(Path file) throws Exception {
        // The dialog's answer is read from the file named by an environment variable. An empty
        // answer means the pick was cancelled.
        Files.writeString(Path.of(System.getenv("ZENITY_PICK")), file == null ? "" : file.toString());
        host.clickWidget("Add schematic");
        // Polls up to 500 times, 10 ms apart (about five seconds), ticking each time, and stops as
        // soon as any message arrives.
        for (int i = 0; i < 500 && host.player.receivedMessages().isEmpty(); i++) {
            Thread.sleep(10);
            host.tick();
        }
    }

    @Test
    void aPickedFileLandsInTheWorldFolderAndIsListed() throws Exception {
        // "My House!.nbt" must appear as "My House" and be stored with id my_house_. The space and
        // the '!' both become '_' in the id, and the name is lowercased.
        Path file = picked.resolve("My House!.nbt");
        new Schematic(1, 1, 1).add(0, 0, 0, "minecraft:stone").write(file);
        addSchematic(file);
        assertEquals(List.of("My House imported."), Fixtures.messages(host));
        assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(Fixtures.worldFile(host, new ResourceLocation("villagebuilder_custom:my_house_"))));
        // Clicks the tab again so the list is rebuilt with the new entry.
        host.clickWidget("World");
        assertTrue(host.screen().children().stream().anyMatch(w -> ((AbstractWidget) w).m_6035_().getString().equals("My House")));
    }

    @Test
    void tooBigCancelledInvalidAndForeignImportsWriteNothing() throws Exception {
        // A cancelled pick sends no message at all.
        addSchematic(null);
        assertTrue(host.player.receivedMessages().isEmpty());
        Path big = picked.resolve("big.nbt");
        // One byte over 2 MiB gives the too-big message.
        Files.write(big, new byte[2 * 1024 * 1024 + 1]);
        addSchematic(big);
        ByteArrayOutputStream noBlocks = new ByteArrayOutputStream();
        // A tag with a size list but no blocks.
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("size", new net.minecraft.nbt.ListTag());
        NbtIo.m_128947_(tag, noBlocks);
        // A valid one-block schematic padded with a 2^24-long array, still rejected as not a
        // structure.
        CompoundTag huge = new Schematic(1, 1, 1).add(0, 0, 0, "minecraft:stone").build();
        huge.m_128365_("pad", new LongArrayTag(new long[1 << 24]));
        ByteArrayOutputStream small = new ByteArrayOutputStream();
        NbtIo.m_128947_(huge, small);
        // Each of the three byte sets is rejected with the same message.
        for (byte[] bytes : List.of("not nbt".getBytes(), noBlocks.toByteArray(), small.toByteArray())) {
            ModNetwork.CHANNEL.sendToServer(new ImportSchematicPacket(builder.m_19879_(), "bad", bytes));
        }
        // A valid bundled structure sent for a builder now owned by someone else adds no message,
        // as the four-message list shows.
        builder.setOwnerUUID(UUID.randomUUID());
        ModNetwork.CHANNEL.sendToServer(new ImportSchematicPacket(builder.m_19879_(), "foreign",
                Files.readAllBytes(Path.of("src/test/resources/data/villagebuilder/structures/watchtower.nbt"))));
        assertEquals(List.of("The file is too big (2 MiB at most).", "That file is not a structure schematic.",
                "That file is not a structure schematic.", "That file is not a structure schematic."), Fixtures.messages(host));
        // The custom namespace's structure folder is never created.
        assertFalse(Files.exists(Fixtures.worldFile(host, new ResourceLocation("villagebuilder_custom:foreign")).getParent()));
    }
}
