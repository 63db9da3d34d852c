// Stand-in for Minecraft 1.12.2's RangedAttribute (host stand-in, not the real class): attribute clamped to [min, max].
package net.minecraft.entity.ai.attributes;

import javax.annotation.Nullable;

public class RangedAttribute implements IAttribute {
    private final String name;
    private final double defaultValue, min, max;

    /**
     * Unchecked, unlike the game, which throws IllegalArgumentException for a min above max or a
     * default outside them.
     */
    public RangedAttribute(@Nullable IAttribute parent, String name, double defaultValue, double min, double max) {
        this.name = name; this.defaultValue = defaultValue; this.min = min; this.max = max;
    }
    public RangedAttribute func_111117_a(String description) { return this; }
    public RangedAttribute func_111112_a(boolean shouldWatch) { return this; }
    @Override public String func_111108_a() { return name; }
    @Override public double func_111109_a(double v) { return Math.max(min, Math.min(max, v)); }
    @Override public double func_111110_b() { return defaultValue; }
}
