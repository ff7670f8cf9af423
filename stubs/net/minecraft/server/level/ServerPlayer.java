// Stand-in for Minecraft's ServerPlayer: game mode, received messages and the open menu's validity.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends LocalPlayer {
    public final MinecraftServer f_8924_;
    private final List<Component> messages = new ArrayList<>();
    private boolean creative;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_213846_(Component message) {
        // Messages are only stored for reading back, where Minecraft sends them to the client.
        messages.add(message);
    }

    public List<Component> receivedMessages() {
        return messages;
    }

    @Override
    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
        m_150110_().f_35937_ = creative;
    }

    public int m_9217_() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    /** Closes a menu that is no longer valid, and the client's screen of it. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null && !f_36096_.m_6875_(this)) {
            m_6915_();
            // The client screen is closed directly, where Minecraft sends a close packet.
            if (Minecraft.m_91087_().f_91080_ instanceof AbstractContainerScreen<?>) {
                Minecraft.m_91087_().m_91152_(null);
            }
        }
    }
}
