// Stand-in for Forge 1.12.2's config Property (host stand-in, not the real class): one typed value (or list) with comment, default and range.
package net.minecraftforge.common.config;

import java.util.Arrays;

public class Property {
    public enum Type {
        STRING('S'), INTEGER('I'), BOOLEAN('B'), DOUBLE('D');

        final char id;

        Type(char id) { this.id = id; }

        public char getID() { return id; }

        /**
         * Only four types exist in this stub, so the id chars Forge uses for COLOR and MOD_ID fall
         * back to STRING here instead of giving their own types.
         */
        public static Type tryParse(char id) {
            for (Type t : values()) if (t.id == id) return t;
            return STRING;
        }
    }

    private final String name;
    private final Type type;
    private final boolean isList;
    private String value;
    private String defaultValue;
    private String[] values;
    private String[] defaultValues;
    private String comment = "";
    private String minValue;
    private String maxValue;
    private String langKey;
    private boolean changed;
    private boolean wasRead;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.type = type;
        this.isList = false;
        this.value = value;
        this.defaultValue = value;
    }

    public Property(String name, String[] values, Type type) {
        this.name = name;
        this.type = type;
        this.isList = true;
        this.values = values.clone();
        this.defaultValues = values.clone();
        this.value = "";
        this.defaultValue = "";
    }

    public String getName() { return name; }

    public Type getType() { return type; }

    public boolean isList() { return isList; }

    public String getComment() { return comment; }

    public void setComment(String comment) { this.comment = comment == null ? "" : comment; }

    public String getLanguageKey() { return langKey; }

    public Property setLanguageKey(String key) { this.langKey = key; return this; }

    public String getDefault() { return defaultValue; }

    public String[] getDefaults() { return defaultValues == null ? new String[0] : defaultValues.clone(); }

    public Property setDefaultValue(String v) { this.defaultValue = v; return this; }

    public Property setDefaultValue(int v) { return setDefaultValue(Integer.toString(v)); }

    public Property setDefaultValue(double v) { return setDefaultValue(Double.toString(v)); }

    public Property setDefaultValue(boolean v) { return setDefaultValue(Boolean.toString(v)); }

    public Property setMinValue(int v) { this.minValue = Integer.toString(v); return this; }

    public Property setMaxValue(int v) { this.maxValue = Integer.toString(v); return this; }

    public Property setMinValue(double v) { this.minValue = Double.toString(v); return this; }

    public Property setMaxValue(double v) { this.maxValue = Double.toString(v); return this; }

    public String getMinValue() { return minValue; }

    public String getMaxValue() { return maxValue; }

    public String getString() { return value; }

    public String[] getStringList() { return values == null ? new String[0] : values.clone(); }

    public int getInt() { return getInt(0); }

    public int getInt(int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean isIntValue() {
        try {
            Integer.parseInt(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public double getDouble() { return getDouble(0); }

    public double getDouble(double fallback) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean isDoubleValue() {
        try {
            Double.parseDouble(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean getBoolean() { return getBoolean(false); }

    public boolean getBoolean(boolean fallback) {
        return isBooleanValue() ? Boolean.parseBoolean(value.trim()) : fallback;
    }

    public boolean isBooleanValue() {
        String v = value.trim();
        return "true".equalsIgnoreCase(v) || "false".equalsIgnoreCase(v);
    }

    public void set(String v) {
        // The changed flag is set only when the new value differs, whereas Forge's Property marks
        // itself changed on every set call, even with an equal value.
        if (!v.equals(value)) changed = true;
        value = v;
    }

    public void set(int v) { set(Integer.toString(v)); }

    public void set(double v) { set(Double.toString(v)); }

    public void set(boolean v) { set(Boolean.toString(v)); }

    public void set(String[] v) {
        // Likewise, a list counts as changed only when its elements differ, while Forge sets the
        // flag on every call.
        if (!Arrays.equals(v, values)) changed = true;
        values = v.clone();
    }

    public void setToDefault() {
        if (isList) set(getDefaults());
        else set(defaultValue);
    }

    public boolean isDefault() {
        return isList ? Arrays.equals(values, defaultValues) : value.equals(defaultValue);
    }

    public boolean hasChanged() { return changed; }

    void resetChangedState() { changed = false; }

    public boolean wasRead() { return wasRead; }

    void setRead() { wasRead = true; }

    /** The value as read from a file (no changed flag). */
    void setValueFromFile(String v) { value = v; }

    void setValuesFromFile(String[] v) { values = v; }

    @Override
    public String toString() { return isList ? Arrays.toString(values) : value; }
}
