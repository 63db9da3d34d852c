// Stand-in for Minecraft 1.12.2's AdvancementProgress (host stand-in, not the real class): which criteria a player has, done when every requirement group has one.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvancementProgress implements Comparable<AdvancementProgress> {
    /** criterion name -> time obtained (ms), or null while not obtained */
    private final Map<String, Long> criteria = new LinkedHashMap<>();
    private String[][] requirements = new String[0][];

    public void init(Collection<String> criterionNames, String[][] requirementsIn) {
        for (String c : criterionNames) if (!criteria.containsKey(c)) criteria.put(c, null);
        criteria.keySet().retainAll(criterionNames);
        this.requirements = requirementsIn;
    }

    public boolean func_192105_a() {
        if (requirements.length == 0) return false;
        for (String[] group : requirements) {
            boolean any = false;
            for (String c : group) if (criteria.get(c) != null) { any = true; break; }
            if (!any) return false;
        }
        return true;
    }
    public boolean func_192108_b() {
        for (Long v : criteria.values()) if (v != null) return true;
        return false;
    }
    public boolean func_192109_a(String criterion) {
        if (!criteria.containsKey(criterion) || criteria.get(criterion) != null) return false;
        criteria.put(criterion, System.currentTimeMillis());
        return true;
    }
    public boolean func_192101_b(String criterion) {
        if (criteria.get(criterion) == null) return false;
        criteria.put(criterion, null);
        return true;
    }
    public Iterable<String> func_192107_d() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : criteria.entrySet()) if (e.getValue() == null) out.add(e.getKey());
        return out;
    }
    public Iterable<String> func_192102_e() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : criteria.entrySet()) if (e.getValue() != null) out.add(e.getKey());
        return out;
    }
    /**
     * Only in this stub; it returns the live map, so writes through it change progress.
     */
    public Map<String, Long> getObtainedForStandin() { return criteria; }

    /**
     * Orders by done flag only; the real class orders by earliest obtained time, sorting entries
     * without progress last.
     */
    @Override public int compareTo(AdvancementProgress o) { return Boolean.compare(func_192105_a(), o.func_192105_a()); }
    @Override public String toString() { return "AdvancementProgress{criteria=" + criteria + ", done=" + func_192105_a() + "}"; }
}
