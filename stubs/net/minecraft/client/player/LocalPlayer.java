// Stand-in for Minecraft's LocalPlayer; in single-player loopback the server's player is also the client's.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class LocalPlayer extends Player {
    protected LocalPlayer(Level level, String name) {
        super(level, name);
    }
}
