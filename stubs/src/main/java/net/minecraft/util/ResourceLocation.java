// Stand-in for Minecraft 1.12.2's ResourceLocation (host stand-in, not the real class): lower-case "namespace:path" id.
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String field_110626_a;
    protected final String field_110625_b;

    public ResourceLocation(String resourceName) {
        int i = resourceName.indexOf(':');
        // A name like "a:b" keeps "a" as its namespace here, unlike Minecraft 1.12.2, which takes
        // the text before the colon only when the colon is past index 1 and otherwise uses
        // "minecraft".
        this.field_110626_a = (i > 0 ? resourceName.substring(0, i) : "minecraft").toLowerCase(Locale.ROOT);
        this.field_110625_b = (i >= 0 ? resourceName.substring(i + 1) : resourceName).toLowerCase(Locale.ROOT);
    }

    public ResourceLocation(String namespace, String path) {
        this.field_110626_a = (namespace == null || namespace.isEmpty() ? "minecraft" : namespace).toLowerCase(Locale.ROOT);
        this.field_110625_b = path.toLowerCase(Locale.ROOT);
    }

    /** getResourcePath */
    public String func_110623_a() { return field_110625_b; }
    /** getResourceDomain */
    public String func_110624_b() { return field_110626_a; }

    @Override public String toString() { return field_110626_a + ":" + field_110625_b; }
    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation && field_110626_a.equals(((ResourceLocation) o).field_110626_a)
                && field_110625_b.equals(((ResourceLocation) o).field_110625_b);
    }
    @Override public int hashCode() { return 31 * field_110626_a.hashCode() + field_110625_b.hashCode(); }
    @Override public int compareTo(ResourceLocation o) {
        int c = field_110626_a.compareTo(o.field_110626_a);
        return c != 0 ? c : field_110625_b.compareTo(o.field_110625_b);
    }
}
