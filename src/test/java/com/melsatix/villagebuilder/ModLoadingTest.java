/*
 * Checks what the mod has registered once loading is done. This covers the builder's entity type
 * and its 0.6 by 1.95 box, default attributes, spawn egg, blueprint item and menu. It also covers
 * the network channel's four message ids, the creative tab holding the egg, the renderer and the
 * menu screen. The second test checks that exactly one builder hire trade, costing 24, exists
 * after the server has started and a client login event has been posted.
 */
package com.melsatix.villagebuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsatix.villagebuilder.network.BuilderCommandPacket;
import com.melsatix.villagebuilder.network.ImportSchematicPacket;
import com.melsatix.villagebuilder.network.ModNetwork;
import com.melsatix.villagebuilder.network.StructureMaterialsPacket;
import com.melsatix.villagebuilder.network.StructurePreviewPacket;
import com.melsatix.villagebuilder.registry.ModEntities;
import com.melsatix.villagebuilder.registry.ModMenus;
import com.talhanation.recruits.world.RecruitsHireTrade;
import com.talhanation.recruits.world.RecruitsHireTradesRegistry;
import com.talhanation.workers.client.render.WorkerVillagerRenderer;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.GameHost;

class ModLoadingTest {

    @Test
    void registersEverythingAsForgeLoadsIt() throws Exception {
        GameHost host = Fixtures.host();
        AABB box = Fixtures.hire(host, 0, 0, 0).m_20191_();
        // Box width along x, then height along y.
        assertEquals(0.6, box.f_82291_ - box.f_82288_, 1e-6);
        assertEquals(1.95, box.f_82292_ - box.f_82289_, 1e-6);
        assertEquals(ModEntities.BUILDER_VILLAGER.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("villagebuilder:builder_villager")));
        assertTrue(DefaultAttributes.m_22301_(ModEntities.BUILDER_VILLAGER.get()));
        Item egg = ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagebuilder:builder_villager_spawn_egg"));
        assertEquals(ModEntities.BUILDER_VILLAGER.get(), assertInstanceOf(ForgeSpawnEggItem.class, egg).getType());
        // The blueprint item's m_41459_ is 1.
        assertEquals(1, ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagebuilder:blueprint")).m_41459_());
        assertEquals(ModMenus.BUILDER.get(), ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("villagebuilder:builder")));
        assertEquals(new ResourceLocation("villagebuilder:main"), ModNetwork.CHANNEL.getName());
        // Ids follow this order: builder commands 0, preview 1, materials 2, import 3.
        assertEquals(Map.of(0, BuilderCommandPacket.class, 1, StructurePreviewPacket.class, 2, StructureMaterialsPacket.class,
                3, ImportSchematicPacket.class), ModNetwork.CHANNEL.getMessageTypes());
        // Each creative tab is checked: only f_256731_ holds the egg, and every other tab must
        // not.
        GameHost.CREATIVE_TABS.forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_256731_,
                items.stream().anyMatch(stack -> stack.m_150930_(egg)), tab.toString()));
        // The renderer factory builds a WorkerVillagerRenderer for the builder type.
        assertInstanceOf(WorkerVillagerRenderer.class,
                GameHost.RENDERERS.get(ModEntities.BUILDER_VILLAGER.get()).create(new EntityRendererProvider.Context()));
        assertTrue(MenuScreens.getScreenFactory(ModMenus.BUILDER.get()).isPresent());
    }

    @Test
    void builderHireTradeStandsOnceAfterServerStartsAndLogins() throws Exception {
        GameHost host = Fixtures.host();
        // A login posted after the host started must not add a second trade.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(host.player));
        List<RecruitsHireTrade> builders = RecruitsHireTradesRegistry.getTrades("workers", 2).stream()
                .filter(t -> t.resourceLocation.equals(ModEntities.BUILDER_VILLAGER.getId())).toList();
        assertEquals(1, builders.size());
        assertEquals(24, builders.get(0).cost);
        // The trade's title is the translation key, not a literal string.
        assertEquals("hire.villagebuilder.builder", ((MutableComponent) builders.get(0).title).getKey());
    }
}
