// Stand-in for Minecraft 1.12.2's server-side I18n (host stand-in, not the real class): en_us.lang of every assets/<ns>/lang on the class path.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Keys come from en_us.lang under every assets namespace on the class path, and a key read again
 * from a later file replaces the earlier value; the vanilla server reads only
 * assets/minecraft/lang/en_us.lang.
 */
public class I18n {
    private static Map<String, String> lang;

    /** translateToLocal: the key itself when unknown */
    public static String func_74838_a(String key) {
        String v = map().get(key);
        return v == null ? key : v;
    }

    /** translateToLocalFormatted */
    public static String func_74837_a(String key, Object... args) {
        String v = func_74838_a(key);
        try {
            return String.format(v, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + v;
        }
    }

    /** The loaded map; the host may call reload() after the class path changes. */
    public static synchronized Map<String, String> map() {
        if (lang == null) reload();
        return lang;
    }

    public static synchronized void reload() {
        Map<String, String> m = new HashMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = I18n.class.getClassLoader();
        Set<String> names = new LinkedHashSet<>();
        for (File root : roots(cl)) {
            if (root.isDirectory()) {
                File[] ns = new File(root, "assets").listFiles();
                if (ns != null) for (File d : ns) if (new File(d, "lang/en_us.lang").isFile()) names.add("assets/" + d.getName() + "/lang/en_us.lang");
            } else if (root.isFile()) {
                try (JarFile jar = new JarFile(root)) {
                    for (Enumeration<? extends ZipEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        String n = en.nextElement().getName();
                        if (n.startsWith("assets/") && n.endsWith("/lang/en_us.lang") && n.split("/").length == 4) names.add(n);
                    }
                } catch (IOException ignored) {
                }
            }
        }
        for (String n : names) {
            try {
                for (Enumeration<URL> us = cl.getResources(n); us.hasMoreElements(); ) {
                    try (InputStream in = us.nextElement().openStream()) { load(in, m); }
                }
            } catch (IOException e) {
                System.err.println("[I18n] cannot read " + n + ": " + e);
            }
        }
        lang = m;
    }

    /** key=value lines; '#' comments; %d / %f style placeholders become %s as the game does. */
    static void load(InputStream in, Map<String, String> into) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            if (line.startsWith("\ufeff")) line = line.substring(1);
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.charAt(0) == '#' || eq <= 0) continue;
            into.put(line.substring(0, eq), line.substring(eq + 1).replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s"));
        }
    }

    private static Set<File> roots(ClassLoader cl) {
        Set<File> roots = new LinkedHashSet<>();
        for (ClassLoader c = cl; c != null; c = c.getParent())
            if (c instanceof URLClassLoader) for (URL u : ((URLClassLoader) c).getURLs()) addRoot(roots, u);
        for (String p : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!p.isEmpty()) roots.add(new File(p));
        try {
            for (Enumeration<URL> us = cl.getResources("assets"); us.hasMoreElements(); ) {
                URL u = us.nextElement();
                if ("file".equals(u.getProtocol())) roots.add(new File(u.toURI()).getParentFile());
            }
        } catch (Exception ignored) {
        }
        return roots;
    }

    private static void addRoot(Set<File> roots, URL u) {
        try {
            if ("file".equals(u.getProtocol())) roots.add(new File(u.toURI()));
        } catch (Exception ignored) {
        }
    }
}
