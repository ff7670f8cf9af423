/*
 * Client setup on the mod event bus: builder villagers are drawn with WorkerVillagerRenderer, and
 * the BUILDER menu type is bound to BuilderMaterialsScreen, so opening that menu shows the
 * structure panel.
 */
package com.melsatix.villagebuilder.client;

import com.melsatix.villagebuilder.registry.ModEntities;
import com.melsatix.villagebuilder.registry.ModMenus;
import com.talhanation.workers.client.render.WorkerVillagerRenderer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "villagebuilder", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.BUILDER_VILLAGER.get(), WorkerVillagerRenderer::new);
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // The binding is queued with enqueueWork so it runs on the main thread instead of inside
        // the parallel setup event.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.BUILDER.get(), BuilderMaterialsScreen::new));
    }
}
