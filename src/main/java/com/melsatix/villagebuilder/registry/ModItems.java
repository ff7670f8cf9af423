/*
 * Registers two items in a deferred register: a spawn egg for the builder villager and a blueprint
 * item.
 */
package com.melsatix.villagebuilder.registry;

import com.melsatix.villagebuilder.item.BlueprintItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "villagebuilder");

    public static final RegistryObject<Item> BUILDER_SPAWN_EGG = ITEMS.register(
            "builder_villager_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.BUILDER_VILLAGER, 0x2F4F3A, 0xE8B84B,
                    new Item.Properties())
    );

    public static final RegistryObject<Item> BLUEPRINT = ITEMS.register(
            "blueprint",
            () -> new BlueprintItem(new Item.Properties().m_41487_(1))
    );

    private ModItems() {}
}
