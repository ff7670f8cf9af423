// Stand-in for Forge's ForgeMod: the attributes Forge adds.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    static {
        // Loading this class registers both attributes at once, where Forge registers them through
        // its registry events.
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("forge", "swim_speed"), new Attribute("forge.swim_speed", 1.0D));
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("forge", "entity_reach"), new Attribute("forge.entity_reach", 3.0D));
    }

    public static final RegistryObject<Attribute> SWIM_SPEED =
            RegistryObject.create(new ResourceLocation("forge", "swim_speed"), ForgeRegistries.ATTRIBUTES);
    public static final RegistryObject<Attribute> ENTITY_REACH =
            RegistryObject.create(new ResourceLocation("forge", "entity_reach"), ForgeRegistries.ATTRIBUTES);

    private ForgeMod() {
    }
}
