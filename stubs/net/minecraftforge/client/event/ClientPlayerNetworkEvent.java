// Stand-in for Forge's ClientPlayerNetworkEvent and its LoggingIn case.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    private final LocalPlayer player;

    protected ClientPlayerNetworkEvent(LocalPlayer player) {
        this.player = player;
    }

    public static class LoggingIn extends ClientPlayerNetworkEvent {
        /**
         * Forge's LoggingIn also takes the game mode and connection.
         */
        public LoggingIn(LocalPlayer player) {
            super(player);
        }
    }
}
