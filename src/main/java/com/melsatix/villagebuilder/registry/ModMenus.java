/*
 * Registers the builder menu type in a deferred register under the villagebuilder namespace.
 */
package com.melsatix.villagebuilder.registry;

import com.melsatix.villagebuilder.menu.BuilderMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "villagebuilder");

    public static final RegistryObject<MenuType<BuilderMenu>> BUILDER = MENUS.register(
            "builder",
            () -> IForgeMenuType.create(BuilderMenu::new)
    );

    private ModMenus() {}
}
