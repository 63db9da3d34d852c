/*
 * Persists two player UUIDs, indra and asura, as a pretty-printed JSON file in the directory
 * returned by DimensionManager.getCurrentSaveRootDirectory. The shared instance created by
 * getInstance loads the file once. load maps the JSON into the private Data holder of strings and
 * then into the UUID fields, and save does the reverse. setIndra and setAsura claim a slot only
 * while it is empty and write the file at once; the force variants overwrite the slot and write in
 * every case.
 */
package com.melbelia.dojutsu_addon.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import net.minecraftforge.common.DimensionManager;

public class ReincarnationFileManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "dojutsu_reincarnations.json";

    private UUID indraUUID;
    private UUID asuraUUID;

    /**
     * Mirrors the JSON shape: keys indra and asura, each holding a UUID string or null.
     */
    private static class Data {
        String indra;
        String asura;
    }

    public void load() {
        File file = getDataFile();
        if (!file.exists()) {
            indraUUID = null;
            asuraUUID = null;
            return;
        }
        try (FileReader reader = new FileReader(file)) {
            Data data = GSON.fromJson(reader, Data.class);
            indraUUID = data.indra != null ? UUID.fromString(data.indra) : null;
            asuraUUID = data.asura != null ? UUID.fromString(data.asura) : null;
        } catch (Exception e) {
            indraUUID = null;
            asuraUUID = null;
        }
    }

    public void save() {
        File file = getDataFile();
        Data data = new Data();
        data.indra = indraUUID != null ? indraUUID.toString() : null;
        data.asura = asuraUUID != null ? asuraUUID.toString() : null;
        // The writer replaces the whole file. A failed write only prints the stack trace and
        // leaves the in-memory field set, so memory and disk can differ until the next successful
        // save.
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File getDataFile() {
        return new File(DimensionManager.getCurrentSaveRootDirectory(), FILE_NAME);
    }

    public boolean hasIndra() { return indraUUID != null; }
    public boolean hasAsura() { return asuraUUID != null; }
    public UUID getIndra() { return indraUUID; }
    public UUID getAsura() { return asuraUUID; }

    public boolean setIndra(UUID uuid) {
        // Returns false without saving when the slot is already taken, so the first claimant keeps
        // it.
        if (hasIndra()) return false;
        indraUUID = uuid;
        save();
        return true;
    }
    public boolean setAsura(UUID uuid) {
        if (hasAsura()) return false;
        asuraUUID = uuid;
        save();
        return true;
    }

    // Define sem verificar se já existe
    public void forceSetIndra(UUID uuid) { indraUUID = uuid; save(); }
    public void forceSetAsura(UUID uuid) { asuraUUID = uuid; save(); }

    // Singleton acessível
    private static ReincarnationFileManager instance;
    /**
     * load runs on the first call; serverStarting rereads the fields for each save that is opened.
     */
    public static ReincarnationFileManager getInstance() {
        if (instance == null) {
            instance = new ReincarnationFileManager();
            instance.load();
        }
        return instance;
    }
}
