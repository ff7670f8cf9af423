// Stand-in for Minecraft's DamageType, used here only as the type of damage type keys.
package net.minecraft.world.damagesource;

public class DamageType {
}
