// Stand-in for Minecraft's block state Property: a named value that parses from and writes to a string.
package net.minecraft.world.level.block.state.properties;

import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String m_61708_() {
        return name;
    }

    public abstract String m_6940_(T value);

    public abstract Optional<T> m_6215_(String value);
}
