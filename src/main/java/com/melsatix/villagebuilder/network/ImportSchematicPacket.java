package com.melsatix.villagebuilder.network;

import com.melsatix.villagebuilder.VillageBuilderMod;
import com.melsatix.villagebuilder.building.StructureCatalog;
import com.melsatix.villagebuilder.entity.BuilderVillager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.network.NetworkEvent;

/**
 * İstemci bir yapı dosyasını içe aktarır: dosya baytları buraya gelir, sunucu
 * NBT yapısını doğrular ve dünya klasöründe {@code villagebuilder_custom/structures/}
 * altına {@code .nbt} olarak yazar.
 *
 * Baytlar boyut sınırlıdır, içerik {@link CompoundTag} olarak ayrıştırılıp yapı biçimi
 * doğrulanır ve isim temizlenir (yalnızca {@code [a-z0-9_-]}).
 */
public class ImportSchematicPacket {

    /** Bir yapı dosyası için üst sınır. */
    public static final int MAX_FILE_BYTES = 2 * 1024 * 1024;

    /**
     * Same limit is used for reading the name and trimming it in sanitize.
     */
    private static final int MAX_NAME_LENGTH = 64;

    /** Upper bound on what the uploaded NBT may take up once decompressed and read. */
    private static final long MAX_NBT_BYTES = 64L * 1024 * 1024;

    private final int builderId;
    private final String name;
    private final byte[] data;

    public ImportSchematicPacket(int builderId, String name, byte[] data) {
        this.builderId = builderId;
        this.name = name;
        this.data = data;
    }

    public ImportSchematicPacket(FriendlyByteBuf buf) {
        this.builderId = buf.m_130242_();
        this.name = buf.m_130136_(MAX_NAME_LENGTH);
        // The byte array read is capped at MAX_FILE_BYTES, the same bound handle checks again.
        this.data = buf.m_130101_(MAX_FILE_BYTES);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.builderId);
        buf.m_130072_(this.name, MAX_NAME_LENGTH);
        buf.m_130087_(this.data);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Empty or oversized data is dropped without a message.
            if (player == null || this.data.length == 0 || this.data.length > MAX_FILE_BYTES) {
                return;
            }

            Entity entity = player.m_284548_().m_6815_(this.builderId);
            if (!(entity instanceof BuilderVillager builder) || !builder.isOwnedBy(player)) {
                return;
            }

            // After sanitizing, the name holds only [a-z0-9_-], so it can't leave the structures
            // folder when used as a file name.
            String safeName = sanitize(this.name);
            ResourceLocation id = ResourceLocation.m_214293_(StructureCatalog.IMPORT_NAMESPACE, safeName);
            // Content is parsed as NBT and checked before anything is written; invalid files never
            // reach disk.
            if (id == null || !isStructureFile(this.data)) {
                player.m_213846_(Component.m_237115_("msg.villagebuilder.import_invalid"));
                return;
            }

            // Yapı dosyasını diske yaz.
            Path target = player.f_8924_.m_129843_(LevelResource.f_78179_)
                    .resolve(StructureCatalog.IMPORT_NAMESPACE)
                    .resolve("structures")
                    .resolve(safeName + ".nbt");
            try {
                Files.createDirectories(target.getParent());
                // Overwrites any existing file with the same sanitized name.
                Files.write(target, this.data);
            } catch (IOException e) {
                VillageBuilderMod.LOGGER.warn("Sematik yazilamadi: {}", target, e);
                player.m_213846_(Component.m_237115_("msg.villagebuilder.import_failed"));
                return;
            }

            player.m_213846_(Component.m_237110_("msg.villagebuilder.import_ok",
                    StructureCatalog.prettyName(id)));

            // Güncel listeyle ekranı yeniden aç.
            builder.openStructureScreen(player);
        });
        context.setPacketHandled(true);
    }

    private static String sanitize(String raw) {
        // Example: "My House!" becomes "my_house_"; any character outside the allowed set turns
        // into '_'.
        String lower = raw.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]", "_");
        if (lower.length() > MAX_NAME_LENGTH) {
            lower = lower.substring(0, MAX_NAME_LENGTH);
        }
        // A name that is empty after sanitizing falls back to "schematic".
        return lower.isEmpty() ? "schematic" : lower;
    }

    /** Baytları NBT olarak ayrıştırır ve temel yapı biçimini doğrular. */
    private static boolean isStructureFile(byte[] bytes) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(
                new GZIPInputStream(new ByteArrayInputStream(bytes))))) {
            // A parse error, or NBT past MAX_NBT_BYTES, comes back as an exception and is treated
            // as an invalid file.
            CompoundTag tag = NbtIo.m_128934_(in, new NbtAccounter(MAX_NBT_BYTES));
            // 9: liste etiketi türü
            return tag.m_128425_("size", 9)
                    && tag.m_128425_("blocks", 9)
                    && (tag.m_128425_("palette", 9) || tag.m_128425_("palettes", 9));
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

}
