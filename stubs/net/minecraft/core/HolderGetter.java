// Stand-in for Minecraft's HolderGetter; the stand-in's block lookup goes through the block registry.
package net.minecraft.core;

public interface HolderGetter<T> {
}
