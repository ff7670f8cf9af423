/*
 * Declares the builder villager entity type in a deferred register under the villagebuilder
 * namespace and gives its attribute set to Forge's attribute creation event. onAttributeCreation
 * reads BUILDER_VILLAGER, so the register must already have fired.
 */
package com.melsatix.villagebuilder.registry;

import com.melsatix.villagebuilder.entity.BuilderVillager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "villagebuilder");

    /**
     * The supplier runs only when the register fires. The type is a creature with a tracking range
     * of 32 and velocity updates on, and its id string matches the registered name.
     */
    public static final RegistryObject<EntityType<BuilderVillager>> BUILDER_VILLAGER = ENTITY_TYPES.register(
            "builder_villager",
            () -> EntityType.Builder.<BuilderVillager>m_20704_(BuilderVillager::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.95f)
                    .m_20720_()
                    .setTrackingRange(32)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(new ResourceLocation("villagebuilder", "builder_villager").toString())
    );

    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        // get() throws if the entry has not been registered yet.
        event.put(BUILDER_VILLAGER.get(), BuilderVillager.setAttributes().m_22265_());
    }

    private ModEntities() {}
}
