// Stand-in for Minecraft 1.12.2's MapStorage (host stand-in, not the real class): WorldSavedData by name, loaded from and saved to <save>/data/<name>.dat with CompressedStreamTools.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class MapStorage {
    @Nullable private final File dataDir;
    private final Map<String, WorldSavedData> loadedDataMap = new LinkedHashMap<>();

    /** dataDir null: nothing is read or written (client world). */
    public MapStorage(@Nullable File dataDir) { this.dataDir = dataDir; }

    @Nullable
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String dataIdentifier) {
        WorldSavedData data = loadedDataMap.get(dataIdentifier);
        if (data != null) return data;
        if (dataDir == null) return null;
        File file = new File(dataDir, dataIdentifier + ".dat");
        if (!file.exists()) return null;
        try {
            data = clazz.getConstructor(String.class).newInstance(dataIdentifier);
            NBTTagCompound root;
            try (InputStream in = new FileInputStream(file)) { root = CompressedStreamTools.func_74796_a(in); }
            data.func_76184_a(root.func_74775_l("data"));
            loadedDataMap.put(dataIdentifier, data);
            return data;
        } catch (Exception e) {
            // A failed read or construction throws here, unlike Minecraft's MapStorage, which
            // prints the exception and returns null.
            throw new RuntimeException("Could not load world data " + file, e);
        }
    }

    public void func_75745_a(String dataIdentifier, WorldSavedData data) { loadedDataMap.put(dataIdentifier, data); }

    /** saveAllData: writes every dirty entry. */
    public void func_75744_a() {
        for (WorldSavedData d : loadedDataMap.values()) if (d.func_76188_b()) {
            saveData(d);
            d.func_76186_a(false);
        }
    }

    private void saveData(WorldSavedData data) {
        if (dataDir == null) return;
        dataDir.mkdirs();
        File file = new File(dataDir, data.field_76190_i + ".dat");
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a("data", data.func_189551_b(new NBTTagCompound()));
        try (OutputStream out = new FileOutputStream(file)) {
            CompressedStreamTools.func_74799_a(root, out);
        } catch (Exception e) {
            // A failed write throws here, unlike Minecraft's MapStorage, which prints the
            // exception and goes on.
            throw new RuntimeException("Could not save world data " + file, e);
        }
    }
}
