// Stand-in for Minecraft's StructureTemplateManager: <world>/generated/<ns>/structures/<path>.nbt first, then the classpath's data/<ns>/structures/<path>.nbt.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.logging.LogUtils;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class StructureTemplateManager {
    private static final String SUFFIX = ".nbt";
    private final Path generatedDir;

    /**
     * Only the generated folder is taken here, where Minecraft's constructor takes the resource
     * manager, level storage, data fixer and block lookup.
     */
    public StructureTemplateManager(Path generatedDir) {
        this.generatedDir = generatedDir;
    }

    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        String relative = id.m_135827_() + "/structures/" + id.m_135815_() + SUFFIX;
        Path file = generatedDir.resolve(relative);
        try (InputStream in = Files.isRegularFile(file) ? Files.newInputStream(file)
                : StructureTemplateManager.class.getClassLoader().getResourceAsStream("data/" + relative)) {
            if (in == null) {
                return Optional.empty();
            }
            // A new template is read on every call and its data is not run through a data fixer,
            // while Minecraft caches loaded templates by id.
            StructureTemplate template = new StructureTemplate();
            template.m_74638_(new HolderLookup<>() { }, NbtIo.m_128939_(in));
            return Optional.of(template);
        } catch (IOException e) {
            LogUtils.getLogger().warn("Couldn't load structure {}", id, e);
            return Optional.empty();
        }
    }

    public Stream<ResourceLocation> m_230355_() {
        List<ResourceLocation> ids = new ArrayList<>(list(generatedDir));
        try {
            for (URL data : Collections.list(StructureTemplateManager.class.getClassLoader().getResources("data"))) {
                // Only data folders on disk are listed, so structures inside jars are left out,
                // unlike Minecraft, which lists them through the resource manager.
                if ("file".equals(data.getProtocol())) {
                    ids.addAll(list(Path.of(data.toURI())));
                }
            }
        } catch (IOException | URISyntaxException e) {
            LogUtils.getLogger().warn("Couldn't list structure resources", e);
        }
        return ids.stream().distinct();
    }

    /** Every <ns>/structures/**.nbt under root. */
    private static List<ResourceLocation> list(Path root) {
        List<ResourceLocation> ids = new ArrayList<>();
        if (!Files.isDirectory(root)) {
            return ids;
        }
        try (Stream<Path> namespaces = Files.list(root)) {
            for (Path namespace : namespaces.toList()) {
                Path structures = namespace.resolve("structures");
                if (!Files.isDirectory(structures)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(structures)) {
                    files.filter(f -> f.toString().endsWith(SUFFIX)).forEach(f -> {
                        String path = structures.relativize(f).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.m_214293_(namespace.getFileName().toString(),
                                path.substring(0, path.length() - SUFFIX.length()));
                        if (id != null) {
                            ids.add(id);
                        }
                    });
                }
            }
        } catch (IOException e) {
            LogUtils.getLogger().warn("Couldn't list structures in {}", root, e);
        }
        return ids;
    }
}
