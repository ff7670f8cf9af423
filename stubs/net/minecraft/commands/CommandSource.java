// Stand-in for Minecraft's CommandSource: something that can receive chat messages.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void m_213846_(Component message);
}
