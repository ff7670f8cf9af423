/*
 * Static client-side entry points: setPreview forwards a block preview to PreviewRenderer and
 * clears it when the position list is empty. showMaterials hands a material list to the open
 * BuilderMaterialsScreen, and the list is dropped if any other screen, or none, is open.
 */
package com.melsatix.villagebuilder.client;

import com.melsatix.villagebuilder.building.StructureLoader;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** Client-only entry points, kept off the common-side classes. */
public final class ClientHooks {

    private ClientHooks() {
    }

    public static void setPreview(List<BlockPos> positions, List<BlockState> states) {
        if (positions.isEmpty()) {
            PreviewRenderer.clear();
        } else {
            PreviewRenderer.set(positions, states);
        }
    }

    public static void showMaterials(ResourceLocation structureId, List<StructureLoader.MaterialCount> materials) {
        if (Minecraft.m_91087_().f_91080_ instanceof BuilderMaterialsScreen screen) {
            screen.showMaterials(structureId, materials);
        }
    }
}
