// Stand-in for Forge 1.12.2's Loader (host stand-in, not the real class): which mods are loaded, the active mod, the config dir.
package net.minecraftforge.fml.common;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class Loader {
    private static final Loader INSTANCE = new Loader();

    private final Set<String> loadedMods = new LinkedHashSet<String>();
    private String activeModId;
    private File configDir = new File("config");

    public static Loader instance() { return INSTANCE; }

    public static boolean isModLoaded(String modid) {
        return INSTANCE.loadedMods.contains(modid);
    }

    // host: the mod ids it has loaded
    public void addLoadedMod(String modid) { loadedMods.add(modid); }

    public void setLoadedMods(Collection<String> modids) {
        loadedMods.clear();
        loadedMods.addAll(modids);
    }

    public Set<String> getLoadedModIds() { return Collections.unmodifiableSet(loadedMods); }

    // The mod whose code is running now (host sets it around lifecycle events; the event bus around each handler).
    public String activeModId() { return activeModId; }

    public void setActiveModId(String modid) { activeModId = modid; }

    public File getConfigDir() { return configDir; }

    public void setConfigDir(File dir) { configDir = dir; }
}
