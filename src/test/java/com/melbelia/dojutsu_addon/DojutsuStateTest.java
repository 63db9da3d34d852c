package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** The per-player dojutsu state, its tracking every 21 ticks and the equip handling. */
public class DojutsuStateTest {
    private static final String EYE = "narutomod:sharinganhelmet", TOMOE = "dojutsu_addon:sharingan_one_tomoe_helmet";

    private static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Item tag text: the owner's id as the Naruto mod keeps it, plus extra keys. */
    private static String tag(String owner, String extra) {
        UUID u = id(owner);
        return "{ownerIdMost:" + u.getMostSignificantBits() + "L,ownerIdLeast:" + u.getLeastSignificantBits() + "L"
                + (extra.isEmpty() ? "" : "," + extra) + "}";
    }

    private static String states(Game game, String name) throws Exception {
        return game.run("/getdojutsustate " + name);
    }

    private static void assertStates(String out, String helmet, String left, String right) {
        for (String[] p : new String[][] {{"头盔", helmet}, {"左眼", left}, {"右眼", right}})
            assertTrue(p[0] + " " + p[1] + "\n" + out, out.matches("(?s).*" + p[0] + "瞳术状态: (§.)?" + p[1] + "\\b.*"));
    }

    /** Writes playerdata/<uuid>.dat (gzip NBT) holding only the capability compound given as string pairs. */
    private static void oldSave(Game game, String name, String... pairs) throws Exception {
        File dir = new File(game.dir, "saves/world/playerdata");
        dir.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(new File(dir, id(name) + ".dat"))))) {
            out.writeByte(10); out.writeUTF("");
            out.writeByte(10); out.writeUTF("ForgeCaps");
            out.writeByte(10); out.writeUTF("dojutsu_addon:dojutsu_state");
            for (int i = 0; i + 1 < pairs.length; i += 2) { out.writeByte(8); out.writeUTF(pairs[i]); out.writeUTF(pairs[i + 1]); }
            out.writeByte(0); out.writeByte(0); out.writeByte(0);
        }
    }

    @Test
    public void stateIsSavedClonedAndOldSavesLoad() throws Exception {
        Game game = Game.get();
        game.run("mode classic", "join Jiro");
        assertStates(states(game, "Jiro"), "CLOSED", "CLOSED", "CLOSED");
        game.run("wear " + TOMOE + " 1 " + tag("Jiro", "DojutsuAddon_Registered:1b"), "tick 22",
                "wear dojutsu_addon:yin_power", "tick 22",
                "mode dojutsu", "slot 1 " + EYE + " 1 " + tag("Jiro", "DojutsuAddon_Registered:1b,dojutsu_state:\"right\""), "tick 22");
        assertStates(states(game, "Jiro"), "LOST_EYE", "CLOSED", "OPEN");
        game.run("restart");
        assertStates(states(game, "Jiro"), "LOST_EYE", "CLOSED", "OPEN");
        game.run("die", "respawn");
        assertStates(states(game, "Jiro"), "LOST_EYE", "CLOSED", "OPEN");
        // a save from before the per-eye keys: the combined state goes to both eyes (then login demotes OPEN)
        oldSave(game, "Kiba", "State", "OPEN");
        game.run("join Kiba");
        assertStates(states(game, "Kiba"), "LOST_EYE", "LOST_EYE", "LOST_EYE");
        oldSave(game, "Kei", "State", "FOREIGN_OPEN", "RightState", "NO_SUCH_STATE");
        game.run("join Kei");
        assertStates(states(game, "Kei"), "FOREIGN_OPEN", "FOREIGN_OPEN", "CLOSED");
    }

    @Test
    public void statesFollowHelmetAndSlots() throws Exception {
        Game game = Game.get();
        game.run("mode classic", "join Hana", "wear " + TOMOE + " 1 " + tag("Hana", "DojutsuAddon_Registered:1b"), "tick 22");
        assertStates(states(game, "Hana"), "OPEN", "CLOSED", "CLOSED");
        game.run("wear " + TOMOE + " 1 " + tag("Alice", "DojutsuAddon_Registered:1b"), "tick 22");
        assertStates(states(game, "Hana"), "FOREIGN_OPEN", "CLOSED", "CLOSED");
        game.run("wear dojutsu_addon:yin_power", "tick 22");
        assertStates(states(game, "Hana"), "LOST_EYE", "CLOSED", "CLOSED");
        game.run("wear " + TOMOE + " 1 " + tag("Hana", "DojutsuAddon_Registered:1b"), "tick 22");
        assertStates(states(game, "Hana"), "OPEN", "CLOSED", "CLOSED");
        // inside dojutsu mode the slots count and the helmet is left alone
        game.run("mode dojutsu", "wear dojutsu_addon:yin_power",
                "slot 0 " + EYE + " 1 " + tag("Hana", "DojutsuAddon_Registered:1b,dojutsu_state:\"left\""), "tick 22");
        assertStates(states(game, "Hana"), "OPEN", "OPEN", "CLOSED");
        game.run("slot 0 " + EYE + " 1 " + tag("Alice", "DojutsuAddon_Registered:1b"), "tick 22");
        assertStates(states(game, "Hana"), "OPEN", "FOREIGN_OPEN", "CLOSED");
        game.run("slot 0", "tick 22");
        assertStates(states(game, "Hana"), "OPEN", "LOST_EYE", "CLOSED");
        game.run("mode classic");
    }

    @Test
    public void foreignClosedSideWithEmptyForeignStorageIsLostAfterRespawn() throws Exception {
        Game game = Game.get();
        oldSave(game, "Mei", "LeftState", "FOREIGN_CLOSED", "ForeignOwnerLeft", id("Alice").toString(), "RightState", "FOREIGN_CLOSED");
        game.run("mode dojutsu", "join Mei", "slot 0 dojutsu_addon:close_eye_helmet", "slot 1 dojutsu_addon:close_eye_helmet",
                "die", "respawn", "tick 22");
        // left (its owner kept through the respawn): nothing kept for Mei+Alice, so the eye is lost and the placeholder
        // goes; right: no owner, so it stays
        assertStates(states(game, "Mei"), "CLOSED", "LOST_EYE", "FOREIGN_CLOSED");
        String show = game.run("show");
        assertFalse(show, show.contains("dojutsu slot 0"));
        assertTrue(show, show.contains("dojutsu slot 1: 1x dojutsu_addon:close_eye_helmet"));
        game.run("mode classic");
    }

    @Test
    public void equipRegistersStoresAndRefusesEyes() throws Exception {
        Game game = Game.get();
        // an own new eye on the head is registered, moved to the dojutsu storage and the helmet closes
        game.run("mode classic", "join Ino", "wear " + TOMOE + " 1 " + tag("Ino", ""), "tick 2");
        String show = game.run("show");
        assertFalse(show, show.contains("[show] head"));
        assertStates(states(game, "Ino"), "CLOSED", "CLOSED", "CLOSED");
        String taken = game.run("/openenderchest", "click 348 175", "click 348 300", "show");
        assertTrue(taken, taken.matches("(?s).*inv 0: 1x " + TOMOE + " dmg 0 \\{[^\n]*DojutsuAddon_Registered:1b.*"));
        // a lost own eye is recorded; the next own eye of that kind stores the lost one and closes
        game.run("wear " + TOMOE + " 1 30 " + tag("Ino", "DojutsuAddon_Registered:1b"), "tick 22",
                "wear dojutsu_addon:yin_power", "tick 22");
        assertStates(states(game, "Ino"), "LOST_EYE", "CLOSED", "CLOSED");
        game.run("wear " + TOMOE + " 1 " + tag("Ino", ""), "tick 2");
        assertStates(states(game, "Ino"), "CLOSED", "CLOSED", "CLOSED");
        taken = game.run("/openenderchest", "click 348 175", "click 366 300", "show");
        assertTrue(taken, taken.matches("(?s).*inv 1: 1x " + TOMOE + " dmg [12][0-9] .*")); // the lost one (mended a little since)
        // inside dojutsu mode: an own new eye in a slot is stored and that side closes; a closed side refuses a foreign eye
        game.run("mode dojutsu", "slot 0 " + EYE + " 1 " + tag("Ino", "dojutsu_state:\"left\""), "tick 2",
                "slot 1 " + EYE + " 1 " + tag("Alice", "DojutsuAddon_Registered:1b"), "tick 2");
        show = game.run("show");
        assertFalse(show, show.contains("dojutsu slot"));
        assertTrue(show, show.contains("1x " + EYE + " dmg 0 " + tag("Alice", "DojutsuAddon_Registered:1b")));
        assertStates(states(game, "Ino"), "CLOSED", "CLOSED", "CLOSED");
        game.run("mode classic");
        // a helmet state FOREIGN_CLOSED (from a save before the per-eye keys): an own eye is handed back, not copied
        oldSave(game, "Sai", "State", "FOREIGN_CLOSED");
        show = game.run("join Sai", "wear " + TOMOE + " 1 " + tag("Sai", ""), "tick 2", "show");
        assertFalse(show, show.contains("[show] head"));
        assertTrue(show, show.contains("[show] inv 0: 1x " + TOMOE));
        // inside dojutsu mode a lost own eye is remembered too: the next own eye of that kind stores the lost one
        game.run("mode dojutsu", "join Lee", "slot 0 " + EYE + " 1 30 " + tag("Lee", "DojutsuAddon_Registered:1b,dojutsu_state:\"left\""), "tick 22",
                "slot 0", "tick 22", "slot 0 " + EYE + " 1 0 " + tag("Lee", "dojutsu_state:\"left\""), "tick 2", "mode classic");
        taken = game.run("/openenderchest", "show");
        assertTrue(taken, taken.matches("(?s).*screen slot 0: 1x " + EYE + " dmg [1-3][0-9] .*"));
    }
}
