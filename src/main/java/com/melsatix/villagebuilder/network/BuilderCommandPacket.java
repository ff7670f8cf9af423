/*
 * Carries a builder villager's entity id and a text command from client to server and acts on the
 * command there. handle defers the work to the server thread and drops the packet unless the
 * sender owns the villager and its m_20280_ to them is within 8 * 8. apply then matches the
 * command exactly (open_screen, cancel, cancel_undo, toggle_materials) or by prefix (delete:,
 * materials:, select:), and parses the text after a prefix as a resource location. Any other
 * command does nothing.
 */
package com.melsatix.villagebuilder.network;

import com.melsatix.villagebuilder.VillageBuilderMod;
import com.melsatix.villagebuilder.building.StructureCatalog;
import com.melsatix.villagebuilder.building.StructureLoader;
import com.melsatix.villagebuilder.entity.BuilderVillager;
import com.melsatix.villagebuilder.item.BlueprintItem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** İstemciden sunucuya gelen inşaatçı komutları (ekran açma, iptal, silme, malzeme, seçim, malzeme modu). */
public class BuilderCommandPacket {

    private static final double MAX_INTERACT_DISTANCE_SQR = 8.0 * 8.0;
    /**
     * The same limit is passed when the command string is written and when it is read.
     */
    private static final int MAX_COMMAND_LENGTH = 128;

    private final int entityId;
    private final String command;

    public BuilderCommandPacket(int entityId, String command) {
        this.entityId = entityId;
        this.command = command;
    }

    public BuilderCommandPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.command = buf.m_130136_(MAX_COMMAND_LENGTH);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.entityId);
        buf.m_130072_(this.command, MAX_COMMAND_LENGTH);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work runs later on the main thread, while the packet is marked handled at once,
        // before that work has run.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            Entity entity = player.m_284548_().m_6815_(this.entityId);
            if (!(entity instanceof BuilderVillager builder)
                    || !builder.isOwnedBy(player)
                    || builder.m_20280_(player) > MAX_INTERACT_DISTANCE_SQR) {
                return;
            }

            apply(builder, player);
        });
        context.setPacketHandled(true);
    }

    private void apply(BuilderVillager builder, ServerPlayer player) {
        if (this.command.equals("open_screen")) {
            builder.openStructureScreen(player); // ekranı yeniden aç
            return;
        }

        // cancel_undo takes the same path as cancel but passes true as the second argument.
        if (this.command.equals("cancel") || this.command.equals("cancel_undo")) {
            builder.cancelBuild(player, this.command.equals("cancel_undo"));
            return;
        }

        if (this.command.startsWith("delete:")) {
            deleteSchematic(builder, player,
                    ResourceLocation.m_135820_(this.command.substring("delete:".length())));
            return;
        }

        if (this.command.startsWith("materials:")) {
            ResourceLocation id = ResourceLocation.m_135820_(this.command.substring("materials:".length()));
            // Yalnızca geçerli ve seçilebilir bir yapı için malzeme listesi gönderilir.
            if (id != null && StructureCatalog.isBuildable(player.m_284548_(), id)) {
                // Only this player gets the reply, which carries the material counts worked out on
                // the server.
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new StructureMaterialsPacket(id,
                                StructureLoader.requiredMaterials(player.m_284548_(), id)));
            }
            return;
        }

        if (this.command.startsWith("select:")) {
            ResourceLocation id = ResourceLocation.m_135820_(this.command.substring("select:".length()));
            // Besides the catalog check, the id must also resolve through the level's m_215082_
            // lookup before a blueprint tied to this builder's m_20148_ value is handed out.
            if (id != null && StructureCatalog.isBuildable(player.m_284548_(), id)
                    && player.m_284548_().m_215082_().m_230407_(id).isPresent()) {
                // Seçilen yapı için oyuncuya blueprint verilir.
                BlueprintItem.give(player, BlueprintItem.create(id, builder.m_20148_()));
                player.m_213846_(Component.m_237110_("msg.villagebuilder.blueprint_given",
                        StructureCatalog.prettyName(id)));
            }
            return;
        }

        if (this.command.equals("toggle_materials")) {
            if (!player.m_7500_()) {
                return; // yalnızca yaratıcı oyuncu değiştirebilir
            }
            // The flag flips relative to its current value, so two toggles in a row restore the
            // original setting.
            boolean value = !builder.requiresMaterials();
            builder.setRequiresMaterials(value);
            player.m_213846_(Component.m_237115_(value
                    ? "msg.villagebuilder.materials_on" : "msg.villagebuilder.materials_off"));
        }
    }

    /** Yapının dünya klasöründeki dosyasını siler. */
    private void deleteSchematic(BuilderVillager builder, ServerPlayer player, @Nullable ResourceLocation id) {
        // A null id and an empty result from StructureCatalog.worldFile both end in the
        // delete_not_allowed message, so only a path that the catalog returns is ever deleted.
        Optional<Path> file = id == null ? Optional.empty()
                : StructureCatalog.worldFile(player.f_8924_, id);
        if (file.isEmpty()) {
            player.m_213846_(Component.m_237115_("msg.villagebuilder.delete_not_allowed"));
            return;
        }
        try {
            Files.delete(file.get());
        } catch (IOException e) {
            VillageBuilderMod.LOGGER.warn("Sematik silinemedi: {}", file.get(), e);
            player.m_213846_(Component.m_237115_("msg.villagebuilder.delete_failed"));
            return;
        }
        player.m_213846_(Component.m_237110_("msg.villagebuilder.deleted", StructureCatalog.prettyName(id)));
        // The screen is reopened only after a successful delete, so the list shows the removal;
        // the failure paths above return without reopening it.
        builder.openStructureScreen(player);
    }

}
