// Stand-in for Minecraft's GoalSelector: stops goals that can't go on, starts those that can use free flags, ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /**
     * Ignores disabled flags, unlike Minecraft, which stops and holds back goals using them.
     */
    public void m_25373_() {
        for (Entry entry : goals) {
            if (entry.running && !entry.goal.m_8045_()) {
                entry.stop();
            }
        }
        for (Entry entry : goals) {
            if (!entry.running && entry.goal.m_8036_() && takeFlags(entry)) {
                entry.running = true;
                entry.goal.m_8056_();
            }
        }
        for (Entry entry : goals) {
            if (entry.running) {
                entry.goal.m_8037_();
            }
        }
    }

    /** Frees the candidate's flags by stopping interruptable goals of lower priority; false when one can't be stopped. */
    private boolean takeFlags(Entry candidate) {
        List<Entry> holders = new ArrayList<>();
        for (Entry other : goals) {
            if (other.running && !Collections.disjoint(other.goal.m_7684_(), candidate.goal.m_7684_())) {
                if (!other.goal.m_6767_() || other.priority <= candidate.priority) {
                    return false;
                }
                holders.add(other);
            }
        }
        holders.forEach(Entry::stop);
        return true;
    }

    private static final class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private void stop() {
            running = false;
            goal.m_8041_();
        }
    }
}
