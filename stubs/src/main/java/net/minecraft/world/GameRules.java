// Stand-in for Minecraft 1.12.2's GameRules (host stand-in, not the real class): named string rules read as booleans or ints.
package net.minecraft.world;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

public class GameRules {
    private final Map<String, String> rules = new LinkedHashMap<>();

    /**
     * Only these eight rules exist by default; the game also predefines others such as doFireTick,
     * which here read as "", false or 0 until set.
     */
    public GameRules() {
        rules.put("keepInventory", "false");
        rules.put("doMobSpawning", "true");
        rules.put("doMobLoot", "true");
        rules.put("mobGriefing", "true");
        rules.put("naturalRegeneration", "true");
        rules.put("showDeathMessages", "true");
        rules.put("sendCommandFeedback", "true");
        rules.put("commandBlockOutput", "true");
    }

    public void func_82764_b(String key, String value) { rules.put(key, value); }
    public String func_82767_a(String name) { String v = rules.get(name); return v == null ? "" : v; }
    public boolean func_82766_b(String name) { return Boolean.parseBoolean(rules.get(name)); }
    public int func_180263_c(String name) {
        try { return Integer.parseInt(rules.get(name)); } catch (Exception e) { return 0; }
    }
    public boolean func_82765_e(String name) { return rules.containsKey(name); }
    public String[] func_82763_b() { return rules.keySet().toArray(new String[0]); }

    public NBTTagCompound func_82770_a() {
        NBTTagCompound c = new NBTTagCompound();
        for (Map.Entry<String, String> e : rules.entrySet()) c.func_74778_a(e.getKey(), e.getValue());
        return c;
    }
    public void func_82768_a(NBTTagCompound c) {
        for (String k : c.func_150296_c()) rules.put(k, c.func_74779_i(k));
    }
}
