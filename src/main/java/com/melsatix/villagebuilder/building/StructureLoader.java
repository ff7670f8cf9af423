/*
 * Turns a saved structure template into an ordered list of world block placements. loadRaw reads
 * the palette and block entries and drops helper blocks. It rotates each local position, strips
 * container contents, shifts the footprint so its smallest X and Z sit on the origin, and sorts
 * bottom-up. load puts foundation columns under the lowest layer at the front, found by probing
 * the live world, so the same structure can give a different list on different terrain.
 * requiredMaterials reuses loadRaw without foundation to count items.
 */
package com.melsatix.villagebuilder.building;

import com.melsatix.villagebuilder.VillageBuilderMod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Bir Minecraft {@link StructureTemplate}'ini (sematik {@code .nbt}) dunya
 * konumlarindaki siralı bir blok listesine cevirir.
 */
public final class StructureLoader {

    /** Yapinin altina uzatilabilecek en fazla temel derinligi. */
    private static final int MAX_FOUNDATION_DEPTH = 24;

    private StructureLoader() {
    }

    /**
     * Bir yapiyi {@code origin} konumuna dondurerek yerlestirir. Bulunamayan yapilarda bos liste.
     * Taban katmanindaki kolonlarin altina zemine ulasana kadar temel eklenir; temel
     * bloklari listenin basinda gelir.
     */
    public static List<BlockPlacement> load(ServerLevel level, ResourceLocation structureId,
                                            BlockPos origin, Rotation rotation) {
        // An empty raw list, from a missing template or no usable blocks, skips the foundation
        // step, which reads world.get(0).
        List<BlockPlacement> world = loadRaw(level, structureId, origin, rotation);
        if (world.isEmpty()) {
            return world;
        }
        List<BlockPlacement> foundation = buildFoundation(level, world);
        if (foundation.isEmpty()) {
            return world;
        }
        // Once temel, sonra yapi.
        List<BlockPlacement> result = new ArrayList<>(foundation.size() + world.size());
        result.addAll(foundation);
        result.addAll(world);
        return result;
    }

    /**
     * Yapinin dunya konumlarindaki bloklari, temel eklenmeden; asagidan yukariya siralanmis.
     */
    public static List<BlockPlacement> loadRaw(ServerLevel level, ResourceLocation structureId,
                                               BlockPos origin, Rotation rotation) {
        // A missing template is logged and gives an empty list instead of an exception.
        Optional<StructureTemplate> template = level.m_215082_().m_230407_(structureId);
        if (template.isEmpty()) {
            VillageBuilderMod.LOGGER.warn("Yapi bulunamadi: {}", structureId);
            return List.of();
        }

        // The template is written into a fresh tag and parsed from that saved form.
        CompoundTag data = template.get().m_74618_(new CompoundTag());
        HolderLookup<Block> blocks = level.m_246945_(Registries.f_256747_);

        // When there are several palettes, only the first is used; otherwise the single "palette"
        // list is read. Tag type 9 is a list and 10 a compound.
        ListTag paletteTag = data.m_128425_("palettes", 9)
                ? data.m_128437_("palettes", 9).m_128744_(0)
                : data.m_128437_("palette", 10);
        List<BlockState> palette = new ArrayList<>(paletteTag.size());
        for (int i = 0; i < paletteTag.size(); i++) {
            palette.add(NbtUtils.m_247651_(blocks, paletteTag.m_128728_(i)));
        }

        ListTag blocksTag = data.m_128437_("blocks", 10);
        List<BlockPlacement> placements = new ArrayList<>(blocksTag.size());
        for (int i = 0; i < blocksTag.size(); i++) {
            CompoundTag blockTag = blocksTag.m_128728_(i);
            // A state index outside the palette skips that one entry rather than failing the whole
            // load.
            int paletteIndex = blockTag.m_128451_("state");
            if (paletteIndex < 0 || paletteIndex >= palette.size()) {
                continue;
            }
            BlockState state = palette.get(paletteIndex);
            // Yapi-yardimci bloklari atlanir.
            if (state.m_60713_(Blocks.f_50454_) || state.m_60713_(Blocks.f_50678_) || state.m_60713_(Blocks.f_50677_)) {
                continue;
            }

            ListTag posTag = blockTag.m_128437_("pos", 3);
            // Rotation turns around local 0,0,0 and can make X or Z negative; normalizeAndSort
            // shifts them back.
            BlockPos local = rotate(new BlockPos(posTag.m_128763_(0), posTag.m_128763_(1), posTag.m_128763_(2)), rotation);

            // Block-entity data is passed on only as a stripped copy, so the placements carry no
            // container items or loot tables.
            CompoundTag blockEntity = blockTag.m_128425_("nbt", 10)
                    ? stripContents(blockTag.m_128469_("nbt")) : null;

            // The state is rotated the same way, so blocks that depend on facing match the turned
            // layout.
            placements.add(new BlockPlacement(local, state.m_60717_(rotation), blockEntity));
        }

        return normalizeAndSort(level, placements, origin);
    }

    /** Kap iceriklerini ve ganimet tablosunu blok verisinin kopyasindan cikarir. */
    private static CompoundTag stripContents(CompoundTag blockEntity) {
        // Working on a copy leaves the template's own tag unchanged.
        CompoundTag copy = blockEntity.m_6426_();
        copy.m_128473_("Items");
        copy.m_128473_("Item");
        copy.m_128473_("LootTable");
        copy.m_128473_("LootTableSeed");
        return copy;
    }

    // ---------------------------------------------------------------- materials

    /** Bir malzeme ve gereken adedi. */
    public record MaterialCount(Item item, int count) {}

    /**
     * Bir yapiyi bir kez tamamlamak icin gereken malzemeler, azalan miktar sirasina gore
     * sirali.
     */
    public static List<MaterialCount> requiredMaterials(ServerLevel level, ResourceLocation structureId) {
        Map<Item, Integer> totals = new LinkedHashMap<>();
        // Loaded at the zero position, without rotation or foundation, so only the structure's own
        // blocks are counted and the result does not depend on where it will be built.
        for (BlockPlacement placement : loadRaw(level, structureId, BlockPos.f_121853_, Rotation.NONE)) {
            if (placement.state().m_60795_()) {
                continue;
            }
            Item item = placement.state().m_60734_().m_5456_();
            // Esya karsiligi olmayan bloklar sayilmaz.
            if (item == Items.f_41852_) {
                continue;
            }
            // Each placement adds 1; for example, 40 placements of the same block yield a count of
            // 40.
            totals.merge(item, 1, Integer::sum);
        }

        List<MaterialCount> result = new ArrayList<>(totals.size());
        totals.forEach((item, count) -> result.add(new MaterialCount(item, count)));
        // The sort is stable, so items with equal counts keep the order they were first seen in
        // the bottom-up block list.
        result.sort(Comparator.comparingInt(MaterialCount::count).reversed());
        return result;
    }

    /**
     * Yapi-yerel bloklari dunyaya tasir: en kucuk X/Z orijine oturtulur, ardindan
     * Y, X, Z sirasina gore siralanir.
     */
    private static List<BlockPlacement> normalizeAndSort(ServerLevel level,
                                                         List<BlockPlacement> local,
                                                         BlockPos origin) {
        if (local.isEmpty()) {
            return List.of();
        }
        // Only X and Z are normalized. Y keeps its template value, so each block lands at origin.y
        // plus its local Y. For example, local X from -4 to 2 after rotation maps to origin.x+0
        // through origin.x+6.
        int minX = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        for (BlockPlacement p : local) {
            minX = Math.min(minX, p.pos().m_123341_());
            minZ = Math.min(minZ, p.pos().m_123343_());
        }

        List<BlockPlacement> world = new ArrayList<>(local.size());
        for (BlockPlacement p : local) {
            BlockPos pos = origin.m_7918_(p.pos().m_123341_() - minX, p.pos().m_123342_(), p.pos().m_123343_() - minZ);
            world.add(new BlockPlacement(pos, p.state(), p.nbt()));
        }
        // Bottom-up order with X and then Z as tie-breakers lets buildFoundation read the lowest
        // layer as a prefix of the list.
        world.sort(Comparator.comparingInt((BlockPlacement p) -> p.pos().m_123342_())
                .thenComparingInt(p -> p.pos().m_123341_())
                .thenComparingInt(p -> p.pos().m_123343_()));
        return world;
    }

    /**
     * Taban katmanindaki her dolu kolonun altini, hava veya degistirilebilir blok
     * oldukca en fazla {@link #MAX_FOUNDATION_DEPTH} derinlige kadar doldurur.
     */
    private static List<BlockPlacement> buildFoundation(ServerLevel level, List<BlockPlacement> world) {
        // The list is sorted, so the first entry holds the smallest Y.
        int minY = world.get(0).pos().m_123342_();
        Map<BlockPos, BlockState> columns = new LinkedHashMap<>();
        for (BlockPlacement p : world) {
            if (p.pos().m_123342_() != minY) {
                break; // liste Y'ye gore sirali: taban katmani bitti
            }
            if (!p.state().m_60795_()) {
                // Columns are keyed with Y set to 0 so that only X and Z matter; putIfAbsent keeps
                // the first state seen in each column.
                columns.putIfAbsent(new BlockPos(p.pos().m_123341_(), 0, p.pos().m_123343_()), p.state());
            }
        }

        List<BlockPlacement> foundation = new ArrayList<>();
        for (Map.Entry<BlockPos, BlockState> column : columns.entrySet()) {
            BlockState fill = foundationStateFor(column.getValue());
            // Depth starts at 1, directly below the base. For example, a base at y 64 over air
            // down to a solid block at y 60 gives fill at 63, 62 and 61.
            for (int depth = 1; depth <= MAX_FOUNDATION_DEPTH; depth++) {
                BlockPos pos = new BlockPos(column.getKey().m_123341_(), minY - depth, column.getKey().m_123343_());
                // Stops at the level's lower height bound so that no placement falls outside the
                // world.
                if (pos.m_123342_() < level.m_141937_()) {
                    break;
                }
                // Reads the live world at call time, so the foundation reflects the terrain
                // present when loading happens.
                BlockState existing = level.m_8055_(pos);
                // katı bir zemine ulasinca dur
                if (!existing.m_60795_() && !existing.m_247087_()) {
                    break;
                }
                // Foundation blocks carry no block-entity data. Each column adds at most
                // MAX_FOUNDATION_DEPTH entries.
                foundation.add(new BlockPlacement(pos, fill, null));
            }
        }
        return foundation;
    }

    /**
     * Temel dolgusu: taban blogu tam kup ve yuzey blogu degilse kendisi, aksi halde
     * varsayilan dolgu blogu.
     */
    private static BlockState foundationStateFor(BlockState bottom) {
        Block block = bottom.m_60734_();
        // Three specific surface blocks, and any base block whose shape is not a full cube, fall
        // back to the default fill; a full-cube base extends itself downward. The shape is taken
        // against an empty getter at the zero position, so neighbours do not affect it.
        boolean surfaceBlock = block == Blocks.f_50440_ || block == Blocks.f_152481_ || block == Blocks.f_50093_;
        boolean fullCube = Block.m_49916_(bottom.m_60812_(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_));
        return (surfaceBlock || !fullCube) ? Blocks.f_50652_.m_49966_() : bottom;
    }

    private static BlockPos rotate(BlockPos pos, Rotation rotation) {
        // Turns about the Y axis through local 0,0,0. For example, CLOCKWISE_90 sends (1,0,0) to
        // (0,0,1) and (0,0,1) to (-1,0,0).
        return switch (rotation) {
            case NONE -> pos;
            case CLOCKWISE_90 -> new BlockPos(-pos.m_123343_(), pos.m_123342_(), pos.m_123341_());
            case CLOCKWISE_180 -> new BlockPos(-pos.m_123341_(), pos.m_123342_(), -pos.m_123343_());
            case COUNTERCLOCKWISE_90 -> new BlockPos(pos.m_123343_(), pos.m_123342_(), -pos.m_123341_());
        };
    }
}
