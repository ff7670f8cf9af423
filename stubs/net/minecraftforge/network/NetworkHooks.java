// Stand-in for Forge's NetworkHooks.openScreen in single-player loopback: the server menu, then the client menu read back from the open data, filled with the server menu's contents, and its screen.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import java.util.function.Consumer;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        player.m_6915_();
        int windowId = player.m_9217_();
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        // No size check here; Forge throws IllegalArgumentException when extra data is under 1 or
        // over 32600 bytes.
        extraDataWriter.accept(extraData);
        AbstractContainerMenu menu = containerSupplier.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        // Forge also posts PlayerContainerEvent.Open here.
        player.f_36096_ = menu;
        Minecraft minecraft = Minecraft.m_91087_();
        AbstractContainerMenu clientMenu = menu.m_6772_().create(windowId, minecraft.f_91074_.m_150109_(), extraData);
        clientMenu.m_182410_(0, menu.contents(), ItemStack.f_41583_);
        MenuScreens.getScreenFactory(menu.m_6772_()).ifPresent(factory ->
                minecraft.m_91152_(factory.create(clientMenu, minecraft.f_91074_.m_150109_(), containerSupplier.m_5446_())));
    }
}
