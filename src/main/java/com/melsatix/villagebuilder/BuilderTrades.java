/*
 * Adds the builder villager to the Recruits hire offers for the "workers" trader at level 2 once
 * the server has started, priced at HIRE_COST with two translation-keyed texts for its name and
 * description. register is public and looks through the existing offers first, so calling it again
 * adds no second entry.
 */
package com.melsatix.villagebuilder;

import com.melsatix.villagebuilder.registry.ModEntities;
import com.talhanation.recruits.world.RecruitsHireTrade;
import com.talhanation.recruits.world.RecruitsHireTradesRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Builder'i sunucu basladiginda Recruits ise alma takaslarina ekler.
 */
@Mod.EventBusSubscriber(modid = VillageBuilderMod.MODID)
public final class BuilderTrades {

    /**
     * Level and trader type together pick the offer list; the duplicate check reads the same pair,
     * so both must change together.
     */
    private static final int TRADER_LEVEL = 2;
    private static final String TRADER_TYPE = "workers";
    public static final int HIRE_COST = 24;

    private BuilderTrades() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        register();
    }

    public static void register() {
        ResourceLocation builderId = ModEntities.BUILDER_VILLAGER.getId();

        // Daha once eklendiyse tekrar ekleme.
        List<RecruitsHireTrade> existing = RecruitsHireTradesRegistry.getTrades(TRADER_TYPE, TRADER_LEVEL);
        // A null list means no offers exist yet for this type and level, and the trade is added
        // directly. Matching is by entity id only, so a changed price or text is not applied to an
        // offer already present.
        if (existing != null && existing.stream().anyMatch(t -> builderId.equals(t.resourceLocation))) {
            return;
        }
        // addTrade takes an array, here holding a single offer.
        RecruitsHireTradesRegistry.addTrade(TRADER_TYPE, TRADER_LEVEL, new RecruitsHireTrade[]{new RecruitsHireTrade(
                builderId,
                HIRE_COST,
                Component.m_237115_("hire.villagebuilder.builder"),
                Component.m_237115_("hire.villagebuilder.builder.desc"))});
    }
}
