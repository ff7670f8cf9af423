// Stand-in for Recruits' RecruitsHireTradesRegistry: hire trades kept per trader type and level.
package com.talhanation.recruits.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public final class RecruitsHireTradesRegistry {
    private static final Map<String, List<RecruitsHireTrade>> TRADES = new ConcurrentHashMap<>();

    private RecruitsHireTradesRegistry() {
    }

    @Nullable
    public static List<RecruitsHireTrade> getTrades(String type, int level) {
        return TRADES.get(type + "/" + level);
    }

    public static void addTrade(String type, int level, RecruitsHireTrade... trades) {
        Collections.addAll(TRADES.computeIfAbsent(type + "/" + level, k -> new ArrayList<>()), trades);
    }
}
