// Stand-in for Minecraft's DamageTypes: damage type keys.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> f_268612_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("damage_type")),
            new ResourceLocation("in_wall"));
}
