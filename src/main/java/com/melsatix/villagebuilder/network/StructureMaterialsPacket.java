/*
 * Sends a structure id and its list of material counts from server to client, where the list is
 * handed to ClientHooks.showMaterials. Each entry is sent as two ints: the number that
 * Item.m_41393_ gives for the item, which Item.m_41445_ turns back into an item, followed by the
 * count.
 */
package com.melsatix.villagebuilder.network;

import com.melsatix.villagebuilder.building.StructureLoader;
import com.melsatix.villagebuilder.client.ClientHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sunucu, bir yapı için gereken malzeme listesini gönderir ve istemci bunu gösterir;
 * malzeme hesabı sunucuda yapılır.
 */
public class StructureMaterialsPacket {

    /**
     * Both encode and the decoding constructor cap the list at 128 entries, so a list of 200
     * arrives as its first 128.
     */
    private static final int MAX_ENTRIES = 128;

    private final ResourceLocation structureId;
    private final List<StructureLoader.MaterialCount> materials;

    public StructureMaterialsPacket(ResourceLocation structureId,
            List<StructureLoader.MaterialCount> materials) {
        this.structureId = structureId;
        this.materials = materials;
    }

    public StructureMaterialsPacket(FriendlyByteBuf buf) {
        this.structureId = buf.m_130281_();
        int count = Math.min(buf.m_130242_(), MAX_ENTRIES);
        List<StructureLoader.MaterialCount> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Item item = Item.m_41445_(buf.m_130242_());
            list.add(new StructureLoader.MaterialCount(item, buf.m_130242_()));
        }
        this.materials = list;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(this.structureId);
        int count = Math.min(this.materials.size(), MAX_ENTRIES);
        buf.m_130130_(count);
        for (int i = 0; i < count; i++) {
            buf.m_130130_(Item.m_41393_(this.materials.get(i).item()));
            buf.m_130130_(this.materials.get(i).count());
        }
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor runs the inner lambda only on the client side, so ClientHooks is touched
        // only there, and enqueueWork moves the call onto the main thread.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.showMaterials(
                        this.structureId, this.materials)));
        context.setPacketHandled(true);
    }

}
