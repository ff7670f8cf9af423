package com.melsatix.villagebuilder.building;

import java.util.Locale;

/** Where a buildable structure comes from — drives list sorting. */
public enum StructureSource {
    /** Ships with Village Builder itself. */
    MOD,
    /** Structures on disk under the world's generated folder. */
    WORLD,
    /** Stock Minecraft village houses. */
    VANILLA;

    private static final StructureSource[] VALUES = values();

    public static StructureSource byId(int id) {
        // Out-of-range ids fall back to VANILLA instead of throwing, so bad input decodes as the
        // last source.
        return id >= 0 && id < VALUES.length ? VALUES[id] : VANILLA;
    }

    public String getTranslationKey() {
        // For example, WORLD gives "gui.villagebuilder.source.world"; renaming a constant changes
        // its lang key.
        return "gui.villagebuilder.source." + name().toLowerCase(Locale.ROOT);
    }
}
