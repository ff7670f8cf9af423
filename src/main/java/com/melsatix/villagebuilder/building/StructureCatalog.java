/*
 * Lists the structures a builder may construct by merging, on each call, the .nbt files found
 * under a directory of the world save with every template id the level's structure manager
 * reports. Each id is classified by sourceOf: a world file first, then the mod's own namespace,
 * then vanilla village house paths, and ids that fit none are dropped. Nothing is cached. list,
 * isBuildable and worldFile each rescan the disk, so new files show up without a restart at the
 * cost of a directory walk per call.
 */
package com.melsatix.villagebuilder.building;

import com.melsatix.villagebuilder.VillageBuilderMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Builder'in insa edebilecegi yapilari listeler: "villagebuilder" ad-alanindaki
 * mod yapilari, dunyanin generated klasorundeki yapilar ve vanilla koy evleri.
 */
public final class StructureCatalog {

    /**
     * list sorts by source ordinal, so the enum's declaration order MOD, WORLD, VANILLA is also
     * the display order.
     */
    public record Entry(ResourceLocation id, StructureSource source) {}

    /** Tarama derinligi. */
    private static final int MAX_SCAN_DEPTH = 6;

    /** Sematik yapilarin yasadigi alt klasor. */
    private static final String STRUCTURES_DIR = "structures";

    /**
     * endsWith is case-sensitive, so a file named house.NBT is not indexed.
     */
    private static final String NBT_SUFFIX = ".nbt";

    /** Yalnizca bu yola sahip vanilla yapilari "insa edilebilir" sayilir. */
    private static final String VANILLA_HOUSES = "/houses/";
    /**
     * A vanilla id needs both this prefix and the /houses/ segment:
     * "village/plains/houses/plains_small_house_1" qualifies, while "village/plains/streets/x"
     * does not.
     */
    private static final String VANILLA_PREFIX = "village/";

    /** Adinda bunlardan biri gecen yol parcalari ev degil dekor/yardimcı yapilar. */
    private static final String[] VANILLA_BLOCKLIST = {
            "empty", "lamp", "accessory", "grass", "terrain", "spawn", "decor", "well_bottom"
    };

    /** Ice aktarilan yapilarin ad-alani. */
    public static final String IMPORT_NAMESPACE = "villagebuilder_custom";

    private StructureCatalog() {
    }

    /** Her cagrida yeniden tarayan (degisiklikleri yakalar) tam liste: yapi + kaynak. */
    public static List<Entry> list(ServerLevel level) {
        // Disk ids go into the set first; the LinkedHashSet ignores a manager template with the
        // same id, so no id is listed twice.
        Map<ResourceLocation, Path> worldFiles = scanWorldStructures(level.m_7654_());

        Set<ResourceLocation> ids = new LinkedHashSet<>(worldFiles.keySet());
        // Yapi yoneticisinin bildigi tum sablonlar da eklenir.
        level.m_215082_().m_230355_().forEach(ids::add);

        List<Entry> entries = new ArrayList<>();
        for (ResourceLocation id : ids) {
            // Passing the disk id set lets WORLD win over MOD, so a villagebuilder id that also
            // exists as a world file is labelled WORLD.
            StructureSource source = sourceOf(id, worldFiles.keySet());
            if (source != null) {
                entries.add(new Entry(id, source));
            }
        }

        // Sorts by source first and then by id string: all MOD entries come first, alphabetical
        // within each group.
        entries.sort(Comparator
                .comparingInt((Entry e) -> e.source().ordinal())
                .thenComparing(e -> e.id().toString()));
        return entries;
    }

    /** Yapi insa edilebilir kaynaklardan birinden mi geliyor. */
    public static boolean isBuildable(ServerLevel level, ResourceLocation id) {
        // The manager's ids are not consulted here. An id known only to the manager still passes
        // when its namespace or vanilla path qualifies, because those later checks in sourceOf do
        // not use the set.
        return sourceOf(id, scanWorldStructures(level.m_7654_()).keySet()) != null;
    }

    /** Dunya klasorundeki yapinin dosya yolu, varsa. */
    public static Optional<Path> worldFile(MinecraftServer server, ResourceLocation id) {
        // Empty when the server is null, the directory is missing or the id has no file on disk.
        return Optional.ofNullable(scanWorldStructures(server).get(id));
    }

    private static StructureSource sourceOf(ResourceLocation id, Set<ResourceLocation> worldIds) {
        if (worldIds.contains(id)) {
            return StructureSource.WORLD;
        }
        // Any id in this namespace counts, whether or not a template for it exists.
        if (id.m_135827_().equals(VillageBuilderMod.MODID)) {
            return StructureSource.MOD;
        }
        // Yalnizca gercek ev yollari.
        if (id.m_135827_().equals("minecraft") && isRealVanillaBuilding(id.m_135815_())) {
            return StructureSource.VANILLA;
        }
        return null;
    }

    private static boolean isRealVanillaBuilding(String path) {
        if (!path.startsWith(VANILLA_PREFIX) || !path.contains(VANILLA_HOUSES)) {
            return false;
        }
        // Blocklist words match as substrings anywhere in the path, so
        // "village/x/houses/big_lamp_house" is rejected because it contains "lamp".
        for (String bad : VANILLA_BLOCKLIST) {
            if (path.contains(bad)) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@code generated/<namespace>/structures/<yapi>.nbt} altindaki her dosyayi indeksler;
     * dunya ad-alaniyla anahtarlanir.
     */
    private static Map<ResourceLocation, Path> scanWorldStructures(MinecraftServer server) {
        Map<ResourceLocation, Path> found = new LinkedHashMap<>();
        // With a null server every id is treated as not coming from disk.
        if (server == null) {
            return found;
        }
        Path root = server.m_129843_(LevelResource.f_78179_);
        if (!Files.isDirectory(root)) {
            return found;
        }
        // Only the first level under root is read as namespaces. An IOException is logged and
        // whatever was collected before it is returned, not an error.
        try (Stream<Path> namespaces = Files.list(root)) {
            for (Path namespaceDir : namespaces.toList()) {
                Path structures = namespaceDir.resolve(STRUCTURES_DIR);
                if (!Files.isDirectory(structures)) {
                    continue;
                }
                // The directory name becomes the namespace; collect lowercases it.
                collect(namespaceDir.getFileName().toString(), structures, found);
            }
        } catch (IOException e) {
            VillageBuilderMod.LOGGER.warn("Dunya sematik klasoru okunamadi: {}", root, e);
        }
        return found;
    }

    private static void collect(String namespace, Path structures, Map<ResourceLocation, Path> found) {
        // Depth counts from the structures folder, so nested folders become path segments; files
        // deeper than MAX_SCAN_DEPTH are skipped.
        try (Stream<Path> files = Files.walk(structures, MAX_SCAN_DEPTH)) {
            files.filter(Files::isRegularFile).forEach(file -> {
                String name = file.getFileName().toString();
                if (!name.endsWith(NBT_SUFFIX)) {
                    return;
                }
                // Backslashes are replaced so that Windows paths give slash-separated ids, for
                // example houses\a.nbt becomes houses/a.
                String relative = structures.relativize(file).toString().replace('\\', '/');
                String path = relative.substring(0, relative.length() - NBT_SUFFIX.length());
                // Lowercasing means two files that differ only in case map to one id, and the one
                // walked later overwrites the earlier. If the factory returns null for a name,
                // that file is skipped silently.
                ResourceLocation id = ResourceLocation.m_214293_(namespace.toLowerCase(Locale.ROOT),
                        path.toLowerCase(Locale.ROOT));
                if (id != null) {
                    found.put(id, file);
                }
            });
        } catch (IOException e) {
            VillageBuilderMod.LOGGER.warn("Sematik klasoru taranamadi: {}", structures, e);
        }
    }

    /** Okunur ad: "village/plains/houses/plains_small_house_1" -> "Plains Small House 1". */
    public static String prettyName(ResourceLocation id) {
        String path = id.m_135815_();
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        StringBuilder result = new StringBuilder(name.length());
        // Consecutive or trailing underscores produce empty words, which are skipped, so "a__b_"
        // becomes "A B".
        for (String word : name.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (result.length() > 0) {
                result.append(' ');
            }
            // The rest of each word is lowercased, so "HOUSE" becomes "House".
            result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return result.toString();
    }
}
