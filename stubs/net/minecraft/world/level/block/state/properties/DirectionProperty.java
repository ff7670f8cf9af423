// Stand-in for Minecraft's DirectionProperty.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

import java.util.Collection;
import java.util.List;
import java.util.stream.StreamSupport;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Collection<Direction> values) {
        super(name, values);
    }

    public static DirectionProperty m_61549_(String name, Iterable<Direction> values) {
        return new DirectionProperty(name, List.copyOf(StreamSupport.stream(values.spliterator(), false).toList()));
    }
}
