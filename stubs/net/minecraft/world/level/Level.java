// Stand-in for Minecraft's Level: the side it runs on, and the calls both sides share.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import javax.annotation.Nullable;

public abstract class Level implements BlockGetter {
    public final boolean f_46443_;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    @Nullable
    public abstract Entity m_6815_(int id);

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public boolean m_7967_(Entity entity) {
        return false;
    }

    public int m_141937_() {
        return -64;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return Blocks.f_50016_.m_49966_();
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return null;
    }

    /**
     * Unlike Minecraft, nothing is stored, so every block read stays air.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return false;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Minecraft puts back the spot's fluid block, such as water, and adds a flag when moving;
        // this stub always sets air.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public <T> HolderLookup<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return new HolderLookup<>() { };
    }
}
