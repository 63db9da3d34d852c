// Stand-in for Forge 1.12.2's ConfigCategory (host stand-in, not the real class): named, sorted properties with an optional comment.
package net.minecraftforge.common.config;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ConfigCategory {
    private final String name;
    private String comment;
    private final Map<String, Property> properties = new TreeMap<String, Property>();
    boolean changed;

    public ConfigCategory(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    /**
     * Nested categories are stored under their dotted name, so getName returns that too; in Forge
     * getName gives only the category's own name and this method joins the parent chain.
     */
    public String getQualifiedName() { return name; }

    public String getComment() { return comment; }

    public void setComment(String comment) { this.comment = comment; }

    public boolean containsKey(String key) { return properties.containsKey(key); }

    public Property get(String key) { return properties.get(key); }

    public Property put(String key, Property value) {
        changed = true;
        return properties.put(key, value);
    }

    void putFromFile(String key, Property value) { properties.put(key, value); }

    public Property remove(String key) {
        changed = true;
        return properties.remove(key);
    }

    public Set<String> keySet() { return properties.keySet(); }

    public Collection<Property> values() { return properties.values(); }

    public Map<String, Property> getValues() { return properties; }

    public boolean isEmpty() { return properties.isEmpty(); }

    public boolean hasChanged() {
        if (changed) return true;
        for (Property p : properties.values()) if (p.hasChanged()) return true;
        return false;
    }

    void resetChangedState() {
        changed = false;
        for (Property p : properties.values()) p.resetChangedState();
    }
}
