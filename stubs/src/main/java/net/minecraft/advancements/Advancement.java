// Stand-in for Minecraft 1.12.2's Advancement (host stand-in, not the real class): id, parent, criteria names, requirements, title from the JSON.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    @Nullable private final Advancement parent;
    private final List<String> criteria;
    private final String[][] requirements;
    private final String title;
    private final List<Advancement> children = new ArrayList<>();

    /**
     * Unlike the game's class, which holds display info, rewards and a criterion map, this stub
     * keeps only criteria names and a plain title string.
     */
    public Advancement(ResourceLocation id, @Nullable Advancement parent, List<String> criteria, String[][] requirements, String title) {
        this.id = id; this.parent = parent; this.criteria = criteria; this.requirements = requirements; this.title = title;
        if (parent != null) parent.children.add(this);
    }

    public ResourceLocation func_192067_g() { return id; }
    @Nullable public Advancement func_192070_b() { return parent; }
    public String[][] func_192074_h() { return requirements; }
    public Iterable<Advancement> func_192069_e() { return children; }
    public List<String> getCriteriaNamesForStandin() { return Collections.unmodifiableList(criteria); }
    public String getTitleForStandin() { return title; }

    @Override public String toString() { return "SimpleAdvancement{id=" + id + ", title=" + title + "}"; }
}
