// Stand-in for Minecraft's Items: air, and the item of each block as the block is made.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = register(new ResourceLocation("air"), new Item(new Item.Properties()));

    private Items() {
    }

    private static Item register(ResourceLocation id, Item item) {
        ForgeRegistries.ITEMS.register(id, item);
        return item;
    }

    public static synchronized Item forBlock(ResourceLocation id) {
        Item item = ForgeRegistries.ITEMS.getValue(id);
        return item != null ? item : register(id, new BlockItem(new Item.Properties()));
    }
}
