// Stand-in for Minecraft's CreativeModeTab, used here only as the type of tab keys.
package net.minecraft.world.item;

public class CreativeModeTab {
}
