// Stand-in for Forge 1.12.2's Configuration (host stand-in, not the real class): reads and writes the Forge .cfg text format
// (categories in braces, "T:name=value" lines, "# comment" lines, lists in < >), typed getters with defaults and min/max clamping.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Configuration {
    public static final String CATEGORY_GENERAL = "general";
    public static final String CATEGORY_CLIENT = "client";
    public static final String CATEGORY_SPLITTER = ".";
    private static final String INDENT = "    ";

    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<String, ConfigCategory>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        load();
    }

    public File getConfigFile() { return file; }

    // ---- typed getters (the value returned is clamped; the stored text is left as it was)

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property prop = get(category, name, defaultValue);
        prop.setLanguageKey(name);
        prop.setComment(comment + " [default: " + defaultValue + "]");
        return prop.getBoolean(defaultValue);
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property prop = get(category, name, defaultValue);
        prop.setLanguageKey(name);
        prop.setComment(comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        prop.setMinValue(minValue);
        prop.setMaxValue(maxValue);
        int v = prop.getInt(defaultValue);
        return v < minValue ? minValue : (v > maxValue ? maxValue : v);
    }

    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
        Property prop = get(category, name, Float.toString(defaultValue), name);
        prop.setLanguageKey(name);
        prop.setComment(comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        prop.setMinValue(minValue);
        prop.setMaxValue(maxValue);
        float v;
        try {
            v = Float.parseFloat(prop.getString().trim());
        } catch (NumberFormatException e) {
            v = defaultValue;
        }
        return Math.max(minValue, Math.min(maxValue, v));
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        Property prop = get(category, name, defaultValue);
        prop.setLanguageKey(name);
        prop.setComment(comment + " [default: " + defaultValue + "]");
        return prop.getString();
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        Property prop = get(category, name, defaultValues);
        prop.setLanguageKey(name);
        prop.setComment(comment + " [default: " + java.util.Arrays.toString(defaultValues) + "]");
        return prop.getStringList();
    }

    // ---- properties

    public Property get(String category, String key, boolean defaultValue) { return get(category, key, defaultValue, null); }

    public Property get(String category, String key, boolean defaultValue, String comment) {
        return get(category, key, Boolean.toString(defaultValue), comment, Property.Type.BOOLEAN);
    }

    public Property get(String category, String key, int defaultValue) { return get(category, key, defaultValue, null); }

    public Property get(String category, String key, int defaultValue, String comment) {
        return get(category, key, Integer.toString(defaultValue), comment, Property.Type.INTEGER);
    }

    public Property get(String category, String key, int defaultValue, String comment, int minValue, int maxValue) {
        Property prop = get(category, key, defaultValue, comment);
        prop.setMinValue(minValue);
        prop.setMaxValue(maxValue);
        return prop;
    }

    public Property get(String category, String key, double defaultValue) { return get(category, key, defaultValue, null); }

    public Property get(String category, String key, double defaultValue, String comment) {
        return get(category, key, Double.toString(defaultValue), comment, Property.Type.DOUBLE);
    }

    public Property get(String category, String key, String defaultValue) { return get(category, key, defaultValue, null); }

    public Property get(String category, String key, String defaultValue, String comment) {
        return get(category, key, defaultValue, comment, Property.Type.STRING);
    }

    public Property get(String category, String key, String[] defaultValues) {
        ConfigCategory cat = getCategory(category);
        Property prop = cat.get(key);
        if (prop == null || !prop.isList()) {
            prop = new Property(key, defaultValues, Property.Type.STRING);
            cat.put(key, prop);
            changed = true;
        }
        prop.setDefaultValue("");
        return prop;
    }

    public Property get(String category, String key, String defaultValue, String comment, Property.Type type) {
        // The category name is used with its case as given; Forge's Configuration(File) lowercases
        // it here before the lookup.
        ConfigCategory cat = getCategory(category);
        Property prop = cat.get(key);
        // A stored property of another type is replaced by one of the wanted type with the same
        // text; Forge keeps the property with the type it was read as.
        if (prop != null && !prop.isList() && prop.getType() != type) {
            // a value read with another type prefix keeps its text under the wanted type
            Property retyped = new Property(key, prop.getString(), type);
            cat.put(key, retyped);
            prop = retyped;
            changed = true;
        } else if (prop == null || prop.isList()) {
            prop = new Property(key, defaultValue, type);
            cat.put(key, prop);
            changed = true;
        }
        prop.setDefaultValue(defaultValue);
        // A null comment leaves the old comment in place; Forge sets the comment to the argument
        // even when it is null.
        if (comment != null) prop.setComment(comment);
        return prop;
    }

    // ---- categories

    public ConfigCategory getCategory(String category) {
        ConfigCategory cat = categories.get(category);
        if (cat == null) {
            cat = new ConfigCategory(category);
            categories.put(category, cat);
            changed = true;
        }
        return cat;
    }

    public boolean hasCategory(String category) { return categories.containsKey(category); }

    public boolean hasKey(String category, String key) {
        ConfigCategory cat = categories.get(category);
        return cat != null && cat.containsKey(key);
    }

    public Set<String> getCategoryNames() { return categories.keySet(); }

    public void setCategoryComment(String category, String comment) { getCategory(category).setComment(comment); }

    public void removeCategory(ConfigCategory category) {
        // Only this name is removed, so categories nested under it stay in the map; Forge removes
        // the children with it.
        if (categories.remove(category.getName()) != null) changed = true;
    }

    public boolean hasChanged() {
        if (changed) return true;
        for (ConfigCategory c : categories.values()) if (c.hasChanged()) return true;
        return false;
    }

    // ---- file

    public void load() {
        categories.clear();
        changed = false;
        if (file == null || !file.exists()) return;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            Deque<String> stack = new ArrayDeque<String>();
            ConfigCategory current = null;
            Property.Type listType = null;
            String listName = null;
            List<String> listValues = null;
            String line;
            int lineNo = 0;
            while ((line = in.readLine()) != null) {
                lineNo++;
                if (lineNo == 1 && line.startsWith("\uFEFF")) line = line.substring(1);
                String t = line.trim();
                if (listValues != null) {
                    if (t.equals(">")) {
                        Property p = new Property(listName, listValues.toArray(new String[0]), listType);
                        p.setRead();
                        current.putFromFile(listName, p);
                        listValues = null;
                    } else if (!t.isEmpty()) {
                        listValues.add(t);
                    }
                    continue;
                }
                if (t.isEmpty() || t.startsWith("#")) continue;
                if (t.endsWith("{")) {
                    String name = unquote(t.substring(0, t.length() - 1).trim());
                    String qualified = stack.isEmpty() ? name : stack.peek() + CATEGORY_SPLITTER + name;
                    stack.push(qualified);
                    current = categories.get(qualified);
                    if (current == null) {
                        current = new ConfigCategory(qualified);
                        categories.put(qualified, current);
                    }
                    continue;
                }
                if (t.equals("}")) {
                    if (stack.isEmpty()) throw new IOException("Unmatched } at line " + lineNo);
                    stack.pop();
                    current = stack.isEmpty() ? null : categories.get(stack.peek());
                    continue;
                }
                if (current == null) throw new IOException("Property outside a category at line " + lineNo + ": " + t);
                Property.Type type = Property.Type.STRING;
                String rest = t;
                if (t.length() > 2 && t.charAt(1) == ':') {
                    type = Property.Type.tryParse(t.charAt(0));
                    rest = t.substring(2);
                }
                int eq = indexOutsideQuotes(rest, '=');
                if (eq >= 0) {
                    String name = unquote(rest.substring(0, eq).trim());
                    Property p = new Property(name, rest.substring(eq + 1), type);
                    p.setRead();
                    current.putFromFile(name, p);
                } else if (rest.endsWith("<")) {
                    listName = unquote(rest.substring(0, rest.length() - 1).trim());
                    listType = type;
                    listValues = new ArrayList<String>();
                } else {
                    throw new IOException("Malformed line " + lineNo + ": " + t);
                }
            }
            if (!stack.isEmpty()) throw new IOException("Missing } at end of file");
        } catch (IOException e) {
            // A parse error is only printed, and the categories read before it stay loaded; Forge
            // renames the broken file with an .errored suffix and loads an empty config instead.
            System.err.println("[Forge] Error while loading config " + file + ": " + e.getMessage());
        }
    }

    public void save() {
        if (file == null) return;
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
                out.write("# Configuration file\n\n");
                for (ConfigCategory cat : categories.values()) {
                    if (cat.getQualifiedName().contains(CATEGORY_SPLITTER)) continue; // children are written inside their parents
                    writeCategory(out, cat, 0);
                    out.write("\n\n");
                }
            }
            changed = false;
            for (ConfigCategory c : categories.values()) c.resetChangedState();
        } catch (IOException e) {
            System.err.println("[Forge] Error while saving config " + file + ": " + e.getMessage());
        }
    }

    private void writeCategory(Writer out, ConfigCategory cat, int depth) throws IOException {
        String pad = repeat(INDENT, depth);
        String shortName = cat.getQualifiedName().substring(cat.getQualifiedName().lastIndexOf('.') + 1);
        if (cat.getComment() != null && !cat.getComment().isEmpty()) {
            out.write(pad + "##########################################################################################################\n");
            out.write(pad + "# " + shortName + "\n");
            out.write(pad + "#--------------------------------------------------------------------------------------------------------#\n");
            for (String c : cat.getComment().split("\r?\n")) out.write(pad + "# " + c + "\n");
            out.write(pad + "##########################################################################################################\n\n");
        }
        out.write(pad + quote(shortName) + " {\n");
        String inner = pad + INDENT;
        boolean first = true;
        for (Property p : cat.values()) {
            if (!first) out.write("\n");
            first = false;
            if (p.getComment() != null && !p.getComment().isEmpty()) {
                for (String c : p.getComment().split("\r?\n")) out.write(inner + "# " + c + "\n");
            }
            String head = inner + p.getType().getID() + ":" + quote(p.getName());
            if (p.isList()) {
                out.write(head + " <\n");
                for (String v : p.getStringList()) out.write(inner + INDENT + v + "\n");
                out.write(inner + " >\n");
            } else {
                out.write(head + "=" + p.getString() + "\n");
            }
        }
        String prefix = cat.getQualifiedName() + CATEGORY_SPLITTER;
        for (ConfigCategory child : categories.values()) {
            String q = child.getQualifiedName();
            if (q.startsWith(prefix) && q.indexOf('.', prefix.length()) < 0) {
                out.write("\n");
                writeCategory(out, child, depth + 1);
            }
        }
        out.write(pad + "}\n");
    }

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(s);
        return b.toString();
    }

    private static String quote(String name) {
        for (char c : name.toCharArray()) {
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.') return "\"" + name + "\"";
        }
        return name;
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static int indexOutsideQuotes(String s, char ch) {
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') quoted = !quoted;
            else if (c == ch && !quoted) return i;
        }
        return -1;
    }
}
