// Stand-in for Forge's ForgeRegistry: entries by key, with numeric ids in registration order.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<V, Integer> ids = new IdentityHashMap<>();
    private final List<V> byId = new ArrayList<>();

    public ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        }
        byKey.put(key, value);
        keys.put(value, key);
        ids.put(value, byId.size());
        byId.add(value);
    }

    @Nullable
    @Override
    public synchronized V getValue(ResourceLocation key) {
        // Lookups that miss give null or -1 here; Forge's defaulted registries, such as blocks
        // with air, give their default entry.
        return byKey.get(key);
    }

    @Nullable
    public synchronized V getValue(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    @Nullable
    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    public synchronized int getID(V value) {
        return ids.getOrDefault(value, -1);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(byKey.keySet()));
    }
}
