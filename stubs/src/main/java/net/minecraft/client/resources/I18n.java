// Stand-in for Minecraft 1.12.2's client I18n (host stand-in, not the real class): en_us.lang lookups from assets/<ns>/lang.
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class I18n {
    private static final String[] KNOWN_NAMESPACES = { "minecraft", "forge", "narutomod", "dojutsu_slot", "dojutsu_addon" };
    private static Map<String, String> table;

    /** format: the translated text of key, with args filled in as String.format does. */
    public static String func_135052_a(String key, Object... args) {
        String s = lookup(key);
        try {
            return String.format(s, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + s;
        }
    }

    /** hasKey */
    public static boolean func_188566_a(String key) {
        return table().containsKey(key);
    }

    private static String lookup(String key) {
        String v = table().get(key);
        return v == null ? key : v;
    }

    private static synchronized Map<String, String> table() {
        if (table == null) reload();
        return table;
    }

    /** Host entry: (re)reads every assets/<ns>/lang/en_us.lang visible to the thread context class loader. */
    public static synchronized void reload() {
        Map<String, String> map = new HashMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = I18n.class.getClassLoader();
        Set<String> namespaces = new LinkedHashSet<>();
        for (String ns : KNOWN_NAMESPACES) namespaces.add(ns);
        try {
            Enumeration<URL> roots = cl.getResources("assets/");
            while (roots.hasMoreElements()) namespaces.addAll(listNamespaces(roots.nextElement()));
        } catch (IOException ignored) {
        }
        for (String ns : namespaces) {
            for (String file : new String[] { "en_us.lang", "en_US.lang" }) {
                try {
                    Enumeration<URL> langs = cl.getResources("assets/" + ns + "/lang/" + file);
                    while (langs.hasMoreElements()) read(langs.nextElement(), map);
                } catch (IOException ignored) {
                }
            }
        }
        table = map;
    }

    private static Set<String> listNamespaces(URL root) {
        Set<String> out = new LinkedHashSet<>();
        try {
            if ("file".equals(root.getProtocol())) {
                File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
                if (dirs != null) for (File d : dirs) out.add(d.getName());
            } else {
                URLConnection c = root.openConnection();
                if (c instanceof JarURLConnection) {
                    JarFile jar = ((JarURLConnection) c).getJarFile();
                    Enumeration<JarEntry> en = jar.entries();
                    while (en.hasMoreElements()) {
                        String n = en.nextElement().getName();
                        if (n.startsWith("assets/") && n.contains("/lang/")) out.add(n.substring(7, n.indexOf('/', 7)));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    private static void read(URL url, Map<String, String> map) {
        try (InputStream in = url.openStream();
             BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.startsWith("\uFEFF")) line = line.substring(1);
                if (line.isEmpty() || line.charAt(0) == '#') continue;
                int eq = line.indexOf('=');
                if (eq <= 0) continue;
                map.put(line.substring(0, eq), line.substring(eq + 1));
            }
        } catch (IOException ignored) {
        }
    }
}
