// Stand-in for Minecraft 1.12.2's AbstractAttributeMap (host stand-in, not the real class): attribute instances by name.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * This class is concrete here, while Minecraft's is abstract and also applies and removes whole
 * modifier maps.
 */
public class AbstractAttributeMap {
    protected final Map<String, IAttributeInstance> attributesByName = new LinkedHashMap<>();

    @Nullable public IAttributeInstance func_111151_a(IAttribute attribute) { return attributesByName.get(attribute.func_111108_a()); }
    @Nullable public IAttributeInstance func_111152_a(String name) { return attributesByName.get(name); }
    public IAttributeInstance func_111150_b(IAttribute attribute) {
        if (attributesByName.containsKey(attribute.func_111108_a())) throw new IllegalArgumentException("Attribute is already registered!");
        IAttributeInstance inst = new ModifiableAttributeInstance(this, attribute);
        attributesByName.put(attribute.func_111108_a(), inst);
        return inst;
    }
    public Collection<IAttributeInstance> func_111146_a() { return attributesByName.values(); }
}
