// Stand-in for Minecraft 1.12.2's PlayerAdvancements (host stand-in, not the real class): a player's advancement progress, granted/revoked by criterion, kept in <save>/advancements/<uuid>.json.
package net.minecraft.advancements;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;

public class PlayerAdvancements {
    private final MinecraftServer server;
    private final File progressFile;
    private EntityPlayerMP player;
    private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();
    private JsonObject loaded = new JsonObject();

    public PlayerAdvancements(MinecraftServer server, File progressFile, EntityPlayerMP player) {
        this.server = server; this.progressFile = progressFile; this.player = player;
        load();
    }

    public void func_192739_a(EntityPlayerMP p) { this.player = p; }

    public AdvancementProgress func_192747_a(Advancement adv) {
        AdvancementProgress p = progress.get(adv);
        if (p == null) {
            p = new AdvancementProgress();
            p.init(adv.getCriteriaNamesForStandin(), adv.func_192074_h());
            JsonElement saved = loaded.get(adv.func_192067_g().toString());
            if (saved != null && saved.isJsonObject() && saved.getAsJsonObject().has("criteria")) {
                for (Map.Entry<String, JsonElement> c : saved.getAsJsonObject().getAsJsonObject("criteria").entrySet()) {
                    if (p.func_192109_a(c.getKey())) p.getObtainedForStandin().put(c.getKey(), c.getValue().getAsLong());
                }
            }
            progress.put(adv, p);
        }
        return p;
    }

    public boolean func_192750_a(Advancement adv, String criterion) {
        AdvancementProgress p = func_192747_a(adv);
        boolean wasDone = p.func_192105_a();
        if (!p.func_192109_a(criterion)) return false;
        // On completion the real class applies the rewards and, when the display announces to chat
        // and the announceAdvancements rule allows, messages every player; this stub does neither
        // and only prints a line.
        if (!wasDone && p.func_192105_a()) {
            System.out.println("[advancement " + player.func_70005_c_() + "] " + player.func_70005_c_()
                + " has made the advancement [" + adv.getTitleForStandin() + "] (" + adv.func_192067_g() + ")");
        }
        // Saves on every change; the real class only marks the advancement changed and writes the
        // file when the player list saves player data.
        func_192749_b();
        return true;
    }

    public boolean func_192744_b(Advancement adv, String criterion) {
        boolean r = func_192747_a(adv).func_192101_b(criterion);
        if (r) func_192749_b();
        return r;
    }

    /** save: every advancement with progress, as {"id": {"criteria": {"name": time}, "done": bool}}. */
    public void func_192749_b() {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, JsonElement> e : loaded.entrySet()) root.add(e.getKey(), e.getValue());
        for (Map.Entry<Advancement, AdvancementProgress> e : progress.entrySet()) {
            JsonObject o = new JsonObject();
            JsonObject crit = new JsonObject();
            // Times are written as millisecond numbers, unlike the real file's formatted date
            // strings.
            for (Map.Entry<String, Long> c : e.getValue().getObtainedForStandin().entrySet()) if (c.getValue() != null) crit.addProperty(c.getKey(), c.getValue());
            o.add("criteria", crit);
            o.addProperty("done", e.getValue().func_192105_a());
            String key = e.getKey().func_192067_g().toString();
            if (crit.size() == 0) root.remove(key); else root.add(key, o);
        }
        loaded = root;
        try {
            progressFile.getParentFile().mkdirs();
            try (Writer w = Files.newBufferedWriter(progressFile.toPath(), StandardCharsets.UTF_8)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(root, w);
            }
        } catch (Exception ex) {
            System.out.println("[advancements] Couldn't save player advancements to " + progressFile + ": " + ex);
        }
    }

    private void load() {
        if (!progressFile.isFile()) return;
        try (Reader r = Files.newBufferedReader(progressFile.toPath(), StandardCharsets.UTF_8)) {
            loaded = new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception ex) {
            System.out.println("[advancements] Couldn't load player advancements from " + progressFile + ": " + ex);
        }
    }

    public boolean isDoneForStandin(ResourceLocation id) {
        Advancement a = server.func_191949_aK().func_192778_a(id);
        return a != null && func_192747_a(a).func_192105_a();
    }
}
