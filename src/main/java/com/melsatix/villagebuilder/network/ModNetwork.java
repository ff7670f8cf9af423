/*
 * Sets up the mod's single network channel and registers its four message types on it.
 */
package com.melsatix.villagebuilder.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both predicates accept only the exact string "1", so sides with different PROTOCOL_VERSION
     * values fail the version check.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("villagebuilder", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    public static void register() {
        // The numbers 0 to 3 identify each message on the wire, so both sides must register the
        // same classes under the same numbers.
        CHANNEL.registerMessage(0, BuilderCommandPacket.class, BuilderCommandPacket::encode,
                BuilderCommandPacket::new, BuilderCommandPacket::handle);
        CHANNEL.registerMessage(1, StructurePreviewPacket.class, StructurePreviewPacket::encode,
                StructurePreviewPacket::new, StructurePreviewPacket::handle);
        CHANNEL.registerMessage(2, StructureMaterialsPacket.class, StructureMaterialsPacket::encode,
                StructureMaterialsPacket::new, StructureMaterialsPacket::handle);
        CHANNEL.registerMessage(3, ImportSchematicPacket.class, ImportSchematicPacket::encode,
                ImportSchematicPacket::new, ImportSchematicPacket::handle);
    }

    private ModNetwork() {}
}
