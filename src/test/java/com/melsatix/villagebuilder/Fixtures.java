/*
 * Helpers shared by the tests. They start a host on a fresh temporary world directory and hire a
 * builder through its hire trade at a given spot. They parse block states from specs like
 * id[prop=value,...] and fill boxes with one state. They return the player's messages as plain
 * strings and build structure files. Schematic collects sizes and blocks as they are added, and
 * adds the palette tag only when built or written.
 */
package com.melsatix.villagebuilder;

import com.melsatix.villagebuilder.entity.BuilderVillager;
import com.melsatix.villagebuilder.registry.ModEntities;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import standin.GameHost;

/** A started host on a fresh world, block states by id, structure files and a hired builder. */
final class Fixtures {

    private Fixtures() {
    }

    static GameHost host() throws IOException {
        return new GameHost(Files.createTempDirectory("vb-world"));
    }

    static BuilderVillager hire(GameHost host, double x, double y, double z) {
        // Hires through the trade list for group "workers" at level 2, keyed by the builder entity
        // id.
        return (BuilderVillager) host.hire(GameHost.trade("workers", 2, ModEntities.BUILDER_VILLAGER.getId()), x, y, z);
    }

    /** "minecraft:oak_door[half=lower,facing=north]" as a state. */
    static BlockState state(String spec) {
        // Everything before the first '[' is the block id. A spec with a bracket must end in ']',
        // with comma-separated pairs that each hold one '=' and no spaces.
        // "minecraft:furnace[facing=north]" gives id minecraft:furnace with {facing=north}.
        int open = spec.indexOf('[');
        // LinkedHashMap keeps the spec's property order.
        Map<String, String> values = new LinkedHashMap<>();
        if (open >= 0) {
            for (String pair : spec.substring(open + 1, spec.length() - 1).split(",")) {
                values.put(pair.split("=")[0], pair.split("=")[1]);
            }
        }
        return BlockState.of(Blocks.get(new ResourceLocation(open < 0 ? spec : spec.substring(0, open))), values);
    }

    /**
     * Bounds are inclusive on every axis. If a from coordinate is above its to coordinate, nothing
     * is placed.
     */
    static void fill(GameHost host, BlockPos from, BlockPos to, String spec) {
        for (int x = from.m_123341_(); x <= to.m_123341_(); x++) {
            for (int y = from.m_123342_(); y <= to.m_123342_(); y++) {
                for (int z = from.m_123343_(); z <= to.m_123343_(); z++) {
                    host.level.m_7731_(new BlockPos(x, y, z), state(spec), 3);
                }
            }
        }
    }

    static List<String> messages(GameHost host) {
        return host.player.receivedMessages().stream().map(Component::getString).toList();
    }

    static Path worldFile(GameHost host, ResourceLocation id) {
        // Resolves to <namespace>/structures/<path>.nbt under the level resource f_78179_.
        return host.level.m_7654_().m_129843_(net.minecraft.world.level.storage.LevelResource.f_78179_)
                .resolve(id.m_135827_()).resolve("structures").resolve(id.m_135815_() + ".nbt");
    }

    /** A structure file: size, palette and blocks as Minecraft saves them. */
    static final class Schematic {
        final CompoundTag tag = new CompoundTag();
        private final ListTag blocks = new ListTag();
        /**
         * Distinct states in first-use order. A block's state value is its index here.
         */
        private final List<BlockState> palette = new ArrayList<>();

        Schematic(int sx, int sy, int sz) {
            tag.m_128365_("size", ints(sx, sy, sz));
            tag.m_128365_("blocks", blocks);
        }

        Schematic add(int x, int y, int z, String spec) {
            return add(x, y, z, spec, null);
        }

        /**
         * A state seen before reuses its index, so two stone blocks both get 0.
         */
        Schematic add(int x, int y, int z, String spec, CompoundTag nbt) {
            BlockState state = state(spec);
            if (!palette.contains(state)) {
                palette.add(state);
            }
            CompoundTag block = new CompoundTag();
            block.m_128365_("pos", ints(x, y, z));
            block.m_128405_("state", palette.indexOf(state));
            if (nbt != null) {
                block.m_128365_("nbt", nbt);
            }
            blocks.add(block);
            return this;
        }

        /**
         * Rebuilds the palette from the current states on each call, replacing the earlier palette
         * entry, so blocks added after one build appear in the next.
         */
        CompoundTag build() {
            ListTag states = new ListTag();
            palette.forEach(s -> states.add(NbtUtils.m_129202_(s)));
            tag.m_128365_("palette", states);
            return tag;
        }

        ResourceLocation write(GameHost host, String id) throws IOException {
            ResourceLocation location = new ResourceLocation(id);
            write(worldFile(host, location));
            return location;
        }

        void write(Path file) throws IOException {
            // Creates missing parent folders first, so a new namespace's structures folder can be
            // written.
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                NbtIo.m_128947_(build(), out);
            }
        }

        private static ListTag ints(int... values) {
            ListTag list = new ListTag();
            for (int v : values) {
                list.add(IntTag.m_128679_(v));
            }
            return list;
        }
    }
}
