/*
 * Sends the non-air blocks of a structure from server to client as two parallel lists, positions
 * and block states, which ClientHooks.setPreview receives. of builds the lists from
 * StructureLoader.load for a given origin and rotation, and clear builds an empty packet. The same
 * index in both lists always describes one block.
 */
package com.melsatix.villagebuilder.network;

import com.melsatix.villagebuilder.building.BlockPlacement;
import com.melsatix.villagebuilder.building.StructureLoader;
import com.melsatix.villagebuilder.client.ClientHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sunucuda yerleştirilmiş yapı bloklarını (konum ve durum) istemciye gönderir;
 * istemci bunlarla önizlemeyi çizer.
 */
public class StructurePreviewPacket {

    /**
     * Caps the block count once when of builds the lists and again when a packet is decoded.
     */
    private static final int MAX_BLOCKS = 12_000;

    private final List<BlockPos> positions;
    private final List<BlockState> states;

    private StructurePreviewPacket(List<BlockPos> positions, List<BlockState> states) {
        this.positions = positions;
        this.states = states;
    }

    /** Önizlemeyi kapatan boş paket. */
    public static StructurePreviewPacket clear() {
        return new StructurePreviewPacket(List.of(), List.of());
    }

    /** Sunucuda yapıyı yükler, hava bloklarını atlar ve en fazla MAX_BLOCKS bloğu paketler. */
    public static StructurePreviewPacket of(ServerLevel level, ResourceLocation structureId,
            BlockPos origin, Rotation rotation) {
        List<BlockPlacement> source = StructureLoader.load(level, structureId, origin, rotation);
        List<BlockPos> positions = new ArrayList<>(Math.min(source.size(), MAX_BLOCKS));
        List<BlockState> states = new ArrayList<>(positions.size());
        for (BlockPlacement placement : source) {
            // The cap check comes before the air check, so skipped air never uses up the limit.
            // With 15,000 placements of which 2,000 are air, the first 12,000 non-air blocks are
            // kept and the rest are dropped.
            if (positions.size() >= MAX_BLOCKS) {
                break;
            }
            if (placement.state().m_60795_()) {
                continue; // hava hologramı kirletmesin
            }
            positions.add(placement.pos());
            states.add(placement.state());
        }
        return new StructurePreviewPacket(positions, states);
    }

    public StructurePreviewPacket(FriendlyByteBuf buf) {
        // A count larger than 12,000 is cut, so only the first 12,000 entries are read.
        int count = Math.min(buf.m_130242_(), MAX_BLOCKS);
        this.positions = new ArrayList<>(count);
        this.states = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            this.positions.add(buf.m_130135_());
            this.states.add(Block.m_49803_(buf.m_130242_()));
        }
    }

    public void encode(FriendlyByteBuf buf) {
        // No cap is applied here; packets from of already hold at most 12,000 blocks, and clear
        // writes a count of 0.
        buf.m_130130_(this.positions.size());
        for (int i = 0; i < this.positions.size(); i++) {
            buf.m_130064_(this.positions.get(i));
            // The state is sent as the number Block.m_49956_ gives for it and comes back through
            // Block.m_49803_ on the reading side.
            buf.m_130130_(Block.m_49956_(this.states.get(i)));
        }
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.setPreview(
                        this.positions, this.states)));
        context.setPacketHandled(true);
    }

}
