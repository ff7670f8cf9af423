package com.melsatix.villagebuilder.building;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Bir adet koyulacak blok. {@code nbt} tabela, sandik vb. blok-varligi verisidir;
 * yukleyici sandiklari mallarindan arindirilmis olarak dondurur.
 */
public record BlockPlacement(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {
}
