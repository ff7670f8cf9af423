// Stand-in for Minecraft's Language: en_us translations from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();

    private Language() {
        try {
            for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                // Only directory resources are read; lang files inside jars are skipped, though
                // Minecraft's Language can read those.
                if (!"file".equals(root.getProtocol())) {
                    continue;
                }
                java.nio.file.Path assets = java.nio.file.Path.of(root.toURI());
                try (var namespaces = java.nio.file.Files.list(assets)) {
                    for (java.nio.file.Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json"))
                            .filter(java.nio.file.Files::isRegularFile).toList()) {
                        try (Reader reader = new InputStreamReader(java.nio.file.Files.newInputStream(lang), StandardCharsets.UTF_8)) {
                            translations.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            // Minecraft's Language logs unreadable files and carries on instead.
            throw new IllegalStateException("lang files unreadable", e);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
