package com.melsatix.villagebuilder.building;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;

/**
 * Tek bir yapi insasi: hedef yapi, orijin ve ilerleme. Ilerleme bir indeks olarak
 * kaydedilir; yeniden yuklenince insaa ayni yerden devam eder.
 *
 * Blok listesi {@link #resolve} ile bir kez yuklenir; o zamana kadar
 * {@link #placed()} bos doner.
 */
public class BuildTask {

    private final ResourceLocation structureId;
    private final BlockPos origin;
    private final Rotation rotation;

    /** Lazily resolved world-placements; null until {@link #resolve}. */
    private List<BlockPlacement> placements;
    /**
     * Count of placements already applied; it indexes the list returned by resolve, so it is valid
     * only while the structure and rotation yield the same order.
     */
    private int index;
    /** Size of the list the loaded index was saved against; 0 when not loaded. */
    private int savedTotal;

    public BuildTask(ResourceLocation structureId, BlockPos origin, Rotation rotation) {
        this.structureId = structureId;
        this.origin = origin;
        this.rotation = rotation;
    }

    /** Yapiyi orijine gore gercek dunya konumlarina oturtur. Idempotent. */
    public void resolve(ServerLevel level) {
        if (placements == null) {
            // Loads from the current world, so a foundation already in place is left out after a
            // reload; the index moves back by as many entries as the list got shorter.
            placements = StructureLoader.load(level, structureId, origin, rotation);
            index = Math.max(0, index - Math.max(0, savedTotal - placements.size()));
        }
    }

    public boolean isResolved() {
        return placements != null;
    }

    public boolean isFinished() {
        return placements != null && index >= placements.size();
    }

    /** Siradaki uygulanacak blok; bittiginde veya cozulmemisken null. */
    @Nullable
    public BlockPlacement peek() {
        return (placements == null || index >= placements.size()) ? null : placements.get(index);
    }

    public void advance() {
        index++;
    }

    /** Simdiye kadar yerlestirilmis bloklar. Cozulmemisken bos. */
    public List<BlockPlacement> placed() {
        // The index can exceed the list size when it was saved against a longer list, so it is
        // clamped to avoid an out-of-range subList.
        return placements == null ? List.of() : placements.subList(0, Math.min(index, placements.size()));
    }

    public int getPercent() {
        int total = getTotal();
        // Integer percent, capped at 100; for example 37 of 120 blocks gives 3700 / 120 = 30.
        return total == 0 ? 0 : Math.min(100, index * 100 / total);
    }

    public int getIndex() {
        return index;
    }

    /** Cozulmemisken toplam blok bilinmez (0). */
    public int getTotal() {
        return placements == null ? 0 : placements.size();
    }

    public BlockPos getOrigin() {
        return origin;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Structure", structureId.toString());
        tag.m_128365_("Origin", NbtUtils.m_129224_(origin));
        tag.m_128359_("Rotation", rotation.name());
        tag.m_128405_("Index", index);
        tag.m_128405_("Total", placements == null ? savedTotal : placements.size());
        return tag;
    }

    @Nullable
    public static BuildTask load(CompoundTag tag) {
        // An unparsable id yields null, and the whole task is then dropped instead of loading a
        // broken one.
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Structure"));
        if (id == null) {
            return null;
        }
        Rotation rotation;
        try {
            rotation = Rotation.valueOf(tag.m_128461_("Rotation"));
        } catch (IllegalArgumentException ignored) {
            // An unknown or missing rotation name falls back to NONE instead of failing the load.
            rotation = Rotation.NONE;
        }
        BuildTask task = new BuildTask(id, NbtUtils.m_129239_(tag.m_128469_("Origin")), rotation);
        // The placement list is not saved; it is rebuilt by resolve, and only the progress index
        // survives.
        task.index = tag.m_128451_("Index");
        task.savedTotal = tag.m_128451_("Total");
        return task;
    }
}
