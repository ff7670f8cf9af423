// Stand-in for Minecraft's EntityDataSerializer, used here only to type synced values.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
