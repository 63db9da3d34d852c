// Stand-in for Minecraft 1.12.2's AdvancementManager (host stand-in, not the real class): every assets/<ns>/advancements/**.json visible to the game class loader, by id.
package net.minecraft.advancements;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;

public class AdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    /**
     * The directory argument is ignored, so only class-path resources load; the game's manager
     * also reads custom advancements from that folder in the world save.
     */
    public AdvancementManager(@Nullable File unusedDir) { func_192779_a(); }

    @Nullable public Advancement func_192778_a(ResourceLocation id) { return advancements.get(id); }
    public Iterable<Advancement> func_192780_b() { return Collections.unmodifiableCollection(advancements.values()); }

    /** reload: finds the JSON files, then builds parents before children. */
    public void func_192779_a() {
        advancements.clear();
        Map<ResourceLocation, JsonObject> json = new LinkedHashMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = AdvancementManager.class.getClassLoader();
        for (Map.Entry<String, URL> e : findFiles(cl).entrySet()) {
            String p = e.getKey(); // assets/<ns>/advancements/<path>.json
            String[] parts = p.split("/", 4);
            ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - ".json".length()));
            if (json.containsKey(id)) continue;
            try (InputStream in = e.getValue().openStream(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                json.put(id, new JsonParser().parse(r).getAsJsonObject());
            } catch (Exception ex) {
                System.out.println("[advancements] Parsing error loading " + id + ": " + ex);
            }
        }
        int guard = json.size() + 1;
        while (!json.isEmpty() && guard-- > 0) {
            for (Map.Entry<ResourceLocation, JsonObject> e : new ArrayList<>(json.entrySet())) {
                JsonObject o = e.getValue();
                Advancement parent = null;
                if (o.has("parent")) {
                    ResourceLocation pid = new ResourceLocation(o.get("parent").getAsString());
                    parent = advancements.get(pid);
                    // A parent id that names nothing found leaves this entry as a root with a null
                    // parent in this stub, while the game's loader drops such an advancement and
                    // logs that it could not be loaded.
                    if (parent == null && json.containsKey(pid)) continue;
                }
                advancements.put(e.getKey(), build(e.getKey(), parent, o));
                json.remove(e.getKey());
            }
        }
        System.out.println("[advancements] Loaded " + advancements.size() + " advancements");
    }

    private static Advancement build(ResourceLocation id, @Nullable Advancement parent, JsonObject o) {
        List<String> criteria = new ArrayList<>();
        // No check here that criteria exists and is non-empty, or that requirements name only
        // known criteria; the game's deserializer rejects such a file with a syntax error instead.
        if (o.has("criteria")) for (Map.Entry<String, JsonElement> c : o.getAsJsonObject("criteria").entrySet()) criteria.add(c.getKey());
        String[][] req;
        if (o.has("requirements")) {
            JsonArray arr = o.getAsJsonArray("requirements");
            req = new String[arr.size()][];
            for (int i = 0; i < arr.size(); i++) {
                JsonArray g = arr.get(i).getAsJsonArray();
                req[i] = new String[g.size()];
                for (int j = 0; j < g.size(); j++) req[i][j] = g.get(j).getAsString();
            }
        } else {
            req = new String[criteria.size()][];
            for (int i = 0; i < criteria.size(); i++) req[i] = new String[] { criteria.get(i) };
        }
        String title = id.toString();
        if (o.has("display") && o.getAsJsonObject("display").has("title")) {
            JsonElement t = o.getAsJsonObject("display").get("title");
            if (t.isJsonPrimitive()) title = t.getAsString();
            else if (t.isJsonObject() && t.getAsJsonObject().has("translate")) title = I18n.func_74838_a(t.getAsJsonObject().get("translate").getAsString());
            else if (t.isJsonObject() && t.getAsJsonObject().has("text")) title = t.getAsJsonObject().get("text").getAsString();
        }
        return new Advancement(id, parent, criteria, req, title);
    }

    private static boolean matches(String path) {
        if (!path.startsWith("assets/") || !path.endsWith(".json")) return false;
        String[] parts = path.split("/", 4);
        return parts.length == 4 && parts[2].equals("advancements");
    }

    /** entry path -> URL, over the loader's own URLs (dirs and jars), its parents, and its "assets" roots. */
    private static Map<String, URL> findFiles(ClassLoader cl) {
        Map<String, URL> out = new LinkedHashMap<>();
        List<URL> roots = new ArrayList<>();
        for (ClassLoader l = cl; l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader) Collections.addAll(roots, ((URLClassLoader) l).getURLs());
        }
        for (URL root : roots) scanRoot(root, out);
        try {
            Enumeration<URL> en = cl.getResources("assets");
            while (en.hasMoreElements()) scanAssetsUrl(en.nextElement(), out);
        } catch (IOException ignored) {}
        return out;
    }

    private static void scanRoot(URL root, Map<String, URL> out) {
        try {
            if (!"file".equals(root.getProtocol())) return;
            File f = new File(root.toURI());
            if (f.isDirectory()) scanDir(f.toPath(), f.toPath().resolve("assets"), out);
            else if (f.isFile() && f.getName().endsWith(".jar")) scanJar(f, out);
        } catch (Exception ignored) {}
    }

    private static void scanAssetsUrl(URL assets, Map<String, URL> out) {
        try {
            if ("file".equals(assets.getProtocol())) {
                Path dir = Paths.get(assets.toURI());
                scanDir(dir.getParent(), dir, out);
            } else if ("jar".equals(assets.getProtocol())) {
                URLConnection c = assets.openConnection();
                if (c instanceof JarURLConnection) scanJar(new File(((JarURLConnection) c).getJarFileURL().toURI()), out);
            }
        } catch (Exception ignored) {}
    }

    private static void scanDir(Path base, Path assets, Map<String, URL> out) throws IOException {
        if (!Files.isDirectory(assets)) return;
        try (Stream<Path> s = Files.walk(assets)) {
            s.filter(Files::isRegularFile).forEach(p -> {
                String rel = base.relativize(p).toString().replace(File.separatorChar, '/');
                if (matches(rel) && !out.containsKey(rel)) {
                    try { out.put(rel, p.toUri().toURL()); } catch (Exception ignored) {}
                }
            });
        }
    }

    private static void scanJar(File jar, Map<String, URL> out) throws IOException {
        try (JarFile jf = new JarFile(jar)) {
            Enumeration<JarEntry> en = jf.entries();
            while (en.hasMoreElements()) {
                String name = en.nextElement().getName();
                if (matches(name) && !out.containsKey(name)) out.put(name, new URL("jar:" + jar.toURI().toURL() + "!/" + name));
            }
        }
    }
}
