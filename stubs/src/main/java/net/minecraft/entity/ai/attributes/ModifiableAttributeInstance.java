// Stand-in for Minecraft 1.12.2's ModifiableAttributeInstance (host stand-in, not the real class): value = (base + op0) * (1 + op1) * prod(1 + op2), clamped.
package net.minecraft.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ModifiableAttributeInstance implements IAttributeInstance {
    private final IAttribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    /**
     * The map argument is ignored, while Minecraft keeps it so value changes are flagged to the
     * map for syncing. The value is recomputed on every read here rather than cached.
     */
    public ModifiableAttributeInstance(AbstractAttributeMap map, IAttribute attribute) {
        this.attribute = attribute; this.baseValue = attribute.func_111110_b();
    }
    @Override public IAttribute func_111123_a() { return attribute; }
    @Override public double func_111125_b() { return baseValue; }
    @Override public void func_111128_a(double v) { this.baseValue = v; }
    @Override public double func_111126_e() {
        double v = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 0) v += m.func_111164_d();
        double r = v;
        for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 1) r += v * m.func_111164_d();
        for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 2) r *= 1.0D + m.func_111164_d();
        return attribute.func_111109_a(r);
    }
    @Override public Collection<AttributeModifier> func_111122_c() { return new ArrayList<>(modifiers.values()); }
    @Override public AttributeModifier func_111127_a(UUID id) { return modifiers.get(id); }
    @Override public boolean func_180374_a(AttributeModifier m) { return modifiers.containsKey(m.func_111167_a()); }
    @Override public void func_111121_a(AttributeModifier m) {
        if (modifiers.containsKey(m.func_111167_a())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(m.func_111167_a(), m);
    }
    @Override public void func_111124_b(AttributeModifier m) { modifiers.remove(m.func_111167_a()); }
    @Override public void func_188479_b(UUID id) { modifiers.remove(id); }
}
