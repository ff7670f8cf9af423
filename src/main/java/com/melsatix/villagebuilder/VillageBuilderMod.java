/*
 * Mod entry point. The constructor attaches the entity, item and menu registers to the mod event
 * bus and hooks the setup, attribute-creation and creative-tab listeners before those events fire.
 * Common setup defers network registration with enqueueWork, so it runs outside the parallel setup
 * dispatch, and then logs that loading finished.
 */
package com.melsatix.villagebuilder;

import com.melsatix.villagebuilder.network.ModNetwork;
import com.melsatix.villagebuilder.registry.ModEntities;
import com.melsatix.villagebuilder.registry.ModItems;
import com.melsatix.villagebuilder.registry.ModMenus;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(VillageBuilderMod.MODID)
public class VillageBuilderMod {

    public static final String MODID = "villagebuilder";
    public static final Logger LOGGER = LogUtils.getLogger();

    public VillageBuilderMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // Deferred registers must be attached here in the constructor, before the registry events
        // fire.
        ModEntities.ENTITY_TYPES.register(bus);
        ModItems.ITEMS.register(bus);
        ModMenus.MENUS.register(bus);

        bus.addListener(this::commonSetup);
        // ModEntities supplies the attribute listener for its entity types.
        bus.addListener(ModEntities::onAttributeCreation);
        bus.addListener(this::addToCreativeTab);
        // This is the game event bus, separate from the mod bus used above.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(ModNetwork::register);
        LOGGER.info("Village Builder yuklendi.");
    }

    private void addToCreativeTab(final BuildCreativeModeTabContentsEvent event) {
        // The spawn egg goes into exactly one tab, matched by key identity.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModItems.BUILDER_SPAWN_EGG);
        }
    }
}
