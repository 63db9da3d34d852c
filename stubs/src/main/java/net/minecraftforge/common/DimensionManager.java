// Stand-in for Forge 1.12.2's DimensionManager (host stand-in, not the real class): loaded server worlds by dimension id and the save folder.
package net.minecraftforge.common;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.WorldServer;

public class DimensionManager {
    private static final Map<Integer, WorldServer> WORLDS = new TreeMap<Integer, WorldServer>();
    private static File saveRoot;

    public static WorldServer getWorld(int id) {
        return WORLDS.get(id);
    }

    /** host: world loaded (null unloads). */
    public static void setWorld(int id, WorldServer world) {
        if (world == null) WORLDS.remove(id);
        else WORLDS.put(id, world);
    }

    public static WorldServer[] getWorlds() {
        return WORLDS.values().toArray(new WorldServer[0]);
    }

    public static Integer[] getIDs() {
        return new ArrayList<Integer>(WORLDS.keySet()).toArray(new Integer[0]);
    }

    public static boolean isDimensionRegistered(int dim) {
        return WORLDS.containsKey(dim);
    }

    /** The save folder of the running world (null when no world is loaded). */
    public static File getCurrentSaveRootDirectory() {
        return saveRoot;
    }

    /** host: set when a save is opened, null when it is closed. */
    public static void setCurrentSaveRootDirectory(File dir) {
        saveRoot = dir;
    }

    /** host: server stopped. */
    public static void unloadAll() {
        WORLDS.clear();
        saveRoot = null;
    }
}
