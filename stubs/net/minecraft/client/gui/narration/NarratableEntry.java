// Stand-in for Minecraft's NarratableEntry; narration is not part of the stand-in.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
