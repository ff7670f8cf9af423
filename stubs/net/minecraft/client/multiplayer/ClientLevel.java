// Stand-in for Minecraft's ClientLevel: in single-player loopback, the client's view of the one server level's entities.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import javax.annotation.Nullable;

public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    @Nullable
    @Override
    public Entity m_6815_(int id) {
        return server.m_6815_(id);
    }
}
