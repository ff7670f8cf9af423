/*
 * Lets the player pick a local .nbt file in a native dialog and sends its bytes, with a builder id
 * and a name, to the server in one packet. chooseFile runs the blocking dialog on a background
 * executor. It then queues send on the client thread, which checks the size, reads the file,
 * derives the name and sends. Cancellation, dialog failure and read errors all end without a
 * packet; the last two are logged, and read errors are also reported to the local player as chat
 * messages.
 */
package com.melsatix.villagebuilder.client;

import com.melsatix.villagebuilder.VillageBuilderMod;
import com.melsatix.villagebuilder.network.ImportSchematicPacket;
import com.melsatix.villagebuilder.network.ModNetwork;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Disaridan sematik alma: yerel bir .nbt dosyasini okur ve sunucuya
 * gonderir. Dosya secici LWJGL tinyfd ile acilir.
 */
public final class SchematicImporter {

    private SchematicImporter() {
    }

    /**
     * Dosya secicisini acar ve secilen sematigi villager kimligiyle gonderir.
     * Engelleyici dosya secicisi baska bir is parcacigindan acilir.
     */
    public static void chooseFile(final int builderId) {
        // The dialog call blocks until the user picks or cancels, so it runs on this executor
        // instead of the game thread.
        Util.m_183992_().execute(() -> {
            final String path = openDialog();
            // The result, including null for a cancelled dialog, is handed back to the client
            // thread, where the packet send and the chat messages happen.
            Minecraft.m_91087_().execute(() -> send(builderId, path));
        });
    }

    private static String openDialog() {
        // The filter string and pointer live on this stack frame and are freed when the try ends,
        // which is after the dialog has returned.
        try (var stack = MemoryStack.stackPush()) {
            final PointerBuffer filters = stack.mallocPointer(1);
            filters.put(stack.UTF8("*.nbt"));
            // Flip sets the limit to the one pointer written, so the dialog sees exactly one
            // pattern.
            filters.flip();

            // The last argument disables multiple selection; the call returns the chosen path, or
            // null if the user cancels.
            return TinyFileDialogs.tinyfd_openFileDialog(
                    Component.m_237115_("gui.villagebuilder.add_schematic").getString(),
                    "",
                    filters,
                    "Structure (*.nbt)",
                    false);
        } catch (Throwable t) {
            // Throwable also catches failures of the native library itself; returning null makes
            // send treat them like a cancel.
            VillageBuilderMod.LOGGER.warn("Dosya gezgini acilamadi", t);
            return null;
        }
    }

    private static void send(final int builderId, final String path) {
        if (path == null) {
            return; // iptal
        }
        final Path file = Path.of(path);
        try {
            // En fazla 2 MiB
            if (Files.size(file) > ImportSchematicPacket.MAX_FILE_BYTES) {
                message("msg.villagebuilder.import_too_big");
                return;
            }
            final byte[] bytes = Files.readAllBytes(file);
            // The packet name is the bare file name; for example "C:/x/house.nbt" gives "house".
            final String name = stripExtension(file.getFileName().toString());
            ModNetwork.CHANNEL.sendToServer(
                    new ImportSchematicPacket(builderId, name, bytes));
        } catch (IOException e) {
            VillageBuilderMod.LOGGER.warn("Sematik okunamadi: {}", file, e);
            message("msg.villagebuilder.import_failed");
        }
    }

    private static String stripExtension(final String fileName) {
        // dot > 0 keeps names that only start with a dot: ".nbt" stays ".nbt", "house.v2.nbt"
        // becomes "house.v2", and "house" is unchanged.
        final int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    private static void message(final String key) {
        // With no local player there is nobody to show the message to, so it is dropped.
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237115_(key));
        }
    }
}
