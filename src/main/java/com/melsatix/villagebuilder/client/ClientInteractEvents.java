/*
 * Client event handlers: on login the builder trades are registered. A main-hand interaction with
 * a BuilderVillager the player owns, made while Screen.m_96637_() returns true, becomes an
 * open_screen command for the server.
 */
package com.melsatix.villagebuilder.client;

import com.melsatix.villagebuilder.BuilderTrades;
import com.melsatix.villagebuilder.entity.BuilderVillager;
import com.melsatix.villagebuilder.network.BuilderCommandPacket;
import com.melsatix.villagebuilder.network.ModNetwork;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ctrl-right-clicking an owned builder asks the server to open its panel.
 */
@Mod.EventBusSubscriber(modid = "villagebuilder", value = Dist.CLIENT)
public final class ClientInteractEvents {

    private ClientInteractEvents() {
    }

    // Registers the builder trades on the client when joining a world.
    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        BuilderTrades.register();
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only the main hand counts, so the off-hand event for the same click does not send a
        // second request.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(event.getTarget() instanceof BuilderVillager builder)
                || !(Screen.m_96637_() && builder.isOwnedBy(event.getEntity()))) {
            return;
        }
        ModNetwork.CHANNEL.sendToServer(new BuilderCommandPacket(builder.m_19879_(), "open_screen"));
        // Cancelling with SUCCESS stops the normal villager interaction from also running on the
        // client.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
