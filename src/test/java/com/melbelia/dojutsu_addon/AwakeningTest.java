/*
 * Integration tests that drive a shared game instance with console commands and assert on the text
 * it prints: advancement lines, sounds, downed messages and NBT dumps. reincarnate runs the slow
 * Indra/Asura rolls once and caches the transcript, so the awakening tests reuse the same two
 * players and the same saved reincarnation file. The helpers repeat a command until a marker shows
 * up or a try cap is reached. The Hagoromo test restarts the game so that entity ids are handed
 * out anew, then checks that the saved ball UUIDs still name the spawned balls.
 */
package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Reincarnation, Rinnegan awakening, White Zetsu flesh, Ootutuki Hagoromo. */
public class AwakeningTest {
    /**
     * The full line includes the player's name, so a match proves that this player got this
     * advancement.
     */
    private static final String INDRA = "[advancement Indra6] Indra6 has made the advancement [dojutsu_addon:indra_reincarnation]";
    private static final String ASURA = "[advancement Asura6] Asura6 has made the advancement [dojutsu_addon:asura_reincarnation]";
    /**
     * These markers leave out the player's name, so they match the line for whichever player gets
     * it.
     */
    static final String ASURA_CHAKRA = "has made the advancement [dojutsu_addon:get_asurachakra]";
    static final String RINNEGAN = "(narutomod:rinneganawakened)";
    private static final String SOUND = "[sound] minecraft:ui.toast.challenge_complete";
    /**
     * Stays null until the first reincarnate call; every later call returns this text without
     * ticking again.
     */
    private static String reincarnation;

    /** Indra6 (Sharingan opened) and Asura6, both at 1000 battle XP, tick until the rolls made them Indra and Asura. */
    static synchronized String reincarnate() throws Exception {
        // Together with synchronized, only the first caller pays for the rolls, and every other
        // caller gets the same cached text.
        if (reincarnation != null) return reincarnation;
        Game game = Game.get();
        StringBuilder out = new StringBuilder(game.run("join Indra6", "wear narutomod:sharinganhelmet", "xp 1000",
                "join Asura6", "xp 1000"));
        // 0.1% per check, one check per 21 ticks: about 21000 ticks each on average
        for (int i = 0; i < 30 && !(out.indexOf(INDRA) >= 0 && out.indexOf(ASURA) >= 0); i++) out.append(game.run("tick 21000"));
        // If both lines are still missing after 30 rounds (630000 ticks), the text is cached
        // anyway, and the asserts of each test that uses it fail.
        return reincarnation = out.toString();
    }

    /** Eats White Zetsu flesh (10% a piece) until the Asura chakra advancement comes. */
    static String eatUntilAsuraChakra(Game game) throws Exception {
        StringBuilder out = new StringBuilder(game.run("give narutomod:whitezetsuflesh 64"));
        // Each eat uses one piece (64 given, 30 eats leave 34 in the Zetsu test). That makes 64
        // eats, plus 64 more given at i = 60, for up to 128 tries at 10%, which all fail with a
        // chance of about 0.9^128, or 1.4e-6.
        for (int i = 0; i < 150 && out.indexOf(ASURA_CHAKRA) < 0; i++) {
            if (i == 60) out.append(game.run("give narutomod:whitezetsuflesh 64"));
            out.append(game.run("eat"));
        }
        return out.toString();
    }

    /** Downed by a lethal hit (PlayerRevive), one check; else really die, respawn healthy, again. */
    private static String downUntilAwakened(Game game, int tries) throws Exception {
        StringBuilder out = new StringBuilder();
        // Each try gives one downed roll. If it fails, the second die really kills the player, and
        // the respawn restores health before the next try.
        for (int i = 0; i < tries && out.indexOf(RINNEGAN) < 0; i++) {
            out.append(game.run("die", "tick 21"));
            if (out.indexOf(RINNEGAN) < 0) out.append(game.run("die", "respawn", "tick 21"));
        }
        return out.toString();
    }

    @Test
    public void reincarnationIndraThenAsura() throws Exception {
        String out = reincarnate();
        assertTrue(out, out.contains("(narutomod:sharinganopened)"));
        assertTrue(out, out.contains(INDRA) && out.contains(ASURA));
        // Indra's line must come before Asura's in the transcript.
        assertTrue(out, out.indexOf(INDRA) < out.indexOf(ASURA));
        assertFalse(out, out.contains("Asura6 has made the advancement [dojutsu_addon:indra")
                || out.contains("Indra6 has made the advancement [dojutsu_addon:asura"));
        String json = new String(Files.readAllBytes(new File(Game.get().dir, "saves/world/dojutsu_reincarnations.json").toPath()),
                StandardCharsets.UTF_8);
        // Expects the indra key and then the asura key, each holding a 36-character UUID string.
        // The next check requires the two UUIDs to differ.
        Matcher m = Pattern.compile("\"indra\": \"([0-9a-f-]{36})\",\\s*\"asura\": \"([0-9a-f-]{36})\"").matcher(json);
        assertTrue(json, m.find());
        assertFalse(json, m.group(1).equals(m.group(2)));
        // a different save opened in the same game, whose file names another Indra: that file counts, not the first world's
        UUID other = UUID.nameUUIDFromBytes("OfflinePlayer:Other19".getBytes(StandardCharsets.UTF_8));
        // The offline-mode UUID is derived from "OfflinePlayer:" plus the name. The file is
        // overwritten to name only Other19 as Indra.
        Files.write(new File(Game.get().dir, "saves/world/dojutsu_reincarnations.json").toPath(), ("{\"indra\": \"" + other + "\"}").getBytes(StandardCharsets.UTF_8));
        // The restart makes the game read the rewritten file. Other19 then gets
        // indra_reincarnation within 25 ticks, where the 0.1% rolls would usually need far longer.
        out = Game.get().run("restart", "join Other19", "xp 1000", "tick 25");
        assertTrue(out, out.contains("[advancement Other19] Other19 has made the advancement [dojutsu_addon:indra_reincarnation]"));
    }

    @Test
    public void rinneganAwakensForIndraWithAsuraChakra() throws Exception {
        reincarnate();
        Game game = Game.get();
        game.run("join Indra6");
        assertTrue(eatUntilAsuraChakra(game).contains(ASURA_CHAKRA));
        // PlayerRevive is loaded: the downed state gives a 33% roll once per downed period
        String out = downUntilAwakened(game, 30);
        assertTrue(out, out.contains("[playerrevive] Indra6 is downed"));
        assertTrue(out, out.contains("[advancement Indra6] Indra6 has made the advancement [Rinnegan Awakened] " + RINNEGAN));
        // The challenge sound has to appear after the Rinnegan line, so it belongs to that
        // advancement.
        assertTrue(out, out.substring(out.indexOf(RINNEGAN)).contains(SOUND));
        String show = game.run("show");
        // Either helmet id is accepted, but it has to be undamaged and carry ownerName Indra6.
        assertTrue(show, Pattern.compile("inv \\d+: 1x (narutomod:rinneganhelmet|dojutsu_addon:rinnegan_tomoe_helmet) dmg 0 \\{[^\\n]*ownerName:\"Indra6\"").matcher(show).find());
        assertTrue(show, Pattern.compile("inv \\d+: 1x narutomod:yoton [^\\n]*\"enabled:sealing9d\":1b").matcher(show).find());
    }

    @Test
    public void noAwakeningWithoutTheOppositeChakra() throws Exception {
        reincarnate();
        Game game = Game.get();
        game.run("join Asura6");
        // Asura reincarnation + Asura chakra is no qualifying pair
        assertTrue(eatUntilAsuraChakra(game).contains(ASURA_CHAKRA));
        // Twelve downed rolls at 33% each all fail with a chance of about 0.67^12, or 0.8%, so a
        // real awakening here would very likely show up.
        String out = downUntilAwakened(game, 12);
        assertTrue(out, out.contains("[playerrevive] Asura6 is downed"));
        assertFalse(out, out.contains(RINNEGAN));
    }

    @Test
    public void whiteZetsuFleshKeepsOwnerAndMayGiveAsuraChakra() throws Exception {
        Game game = Game.get();
        String owned = "{ownerIdMost:1L,ownerIdLeast:2L,ownerName:\"Other\"}";
        String out;
        try {
            // in dojutsu mode the helmet handler leaves a foreign eye on the head
            game.run("join Zetsu6", "mode dojutsu", "give narutomod:whitezetsuflesh 64", "wear narutomod:sharinganhelmet 1 0 " + owned);
            StringBuilder eaten = new StringBuilder();
            for (int i = 0; i < 30; i++) eaten.append(game.run("eat"));
            out = eaten.toString();
        } finally {
            // Restores classic mode even when a command above throws, so later tests don't run in
            // dojutsu mode.
            game.run("mode classic");
        }
        String show = game.run("show");
        // The foreign eye keeps its owner tag unchanged after all the eating.
        assertTrue(show, show.contains("head: 1x narutomod:sharinganhelmet dmg 0 " + owned));
        // 64 - 30 = 34 proves that each of the 30 eats consumed a piece.
        assertTrue(show, show.contains("inv 0: 34x narutomod:whitezetsuflesh"));
        assertFalse(out, out.contains("binds the eye") || out.contains(ASURA_CHAKRA));
        // With the head emptied, the next eats can grant the Asura chakra.
        game.run("wear minecraft:air");
        out = eatUntilAsuraChakra(game);
        assertTrue(out, out.contains("[advancement Zetsu6] Zetsu6 " + ASURA_CHAKRA));
        assertTrue(out, out.substring(out.indexOf(ASURA_CHAKRA)).contains(SOUND));
    }

    private static int count(String text, String part) {
        // A limit of -1 keeps trailing empty pieces, so a match at the very end counts: "a x a"
        // split on "a" gives ["", " x ", ""], and 3 - 1 = 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void ootutukiHagoromo() throws Exception {
        Game game = Game.get();
        String out = game.run("join Hago6", "summon dojutsu_addon:ootutuki_hagoromo", "tick 2");
        Matcher id = Pattern.compile("ootutuki_hagoromo id (\\d+)").matcher(out);
        assertTrue(out, id.find());
        String show = game.run("show " + id.group(1));
        assertTrue(show, show.contains("HandItems:[{id:\"narutomod:six_path_senjutsu\"") && show.contains("{id:\"narutomod:sage_staff\""));
        assertTrue(show, show.contains("{id:\"narutomod:rinneganhelmet\",Count:1b,Damage:0s}]"));
        // {8} plus one more means exactly nine UUIDs are saved.
        assertTrue(show, Pattern.compile("TruthSeekerBallIds:\\[(\"[0-9a-f-]{36}\",){8}\"[0-9a-f-]{36}\"\\]").matcher(show).find());
        assertEquals(9, count(game.run("list world"), "narutomod:truth_seeker_ball id"));
        // The Pos text captured before the attack must appear again afterwards, so Hagoromo has
        // not moved.
        String pos = show.substring(show.indexOf("Pos:"), show.indexOf("Rotation:"));
        out = game.run("attack " + id.group(1) + " 1000", "tick 100", "show " + id.group(1));
        // A 1000-damage attack leaves health at 20.0.
        assertTrue(out, out.contains("it took no damage") && out.contains("Health:20.0f") && out.contains(pos));
        restartKeepsNineBalls(game);
        // wolves saved after the balls take the balls' old ids on the next start: the balls are still found, not the wolves
        for (int i = 0; i < 12; i++) game.run("summon minecraft:wolf");
        // All 12 wolves come back after the restart, next to the nine balls that
        // restartKeepsNineBalls checks.
        assertEquals(12, count(restartKeepsNineBalls(game), "minecraft:wolf id"));
    }

    /** After a restart (entity ids given anew): still there, nine balls again, the saved UUIDs are those balls. */
    private static String restartKeepsNineBalls(Game game) throws Exception {
        // The two ticks after the restart give the entities time to load before the listing.
        String world = game.run("restart", "tick 2", "list world");
        assertEquals(world, 9, count(world, "narutomod:truth_seeker_ball id"));
        Matcher id = Pattern.compile("ootutuki_hagoromo id (\\d+)").matcher(world);
        assertTrue(world, id.find());
        Matcher ids = Pattern.compile("TruthSeekerBallIds:\\[([^\\]]+)\\]").matcher(game.run("show " + id.group(1)));
        assertTrue(ids.find());
        StringBuilder balls = new StringBuilder();
        // Rebuilds each listed ball's UUID from its Most/Least longs and appends it wrapped in
        // quotes and followed by a space.
        for (Matcher b = Pattern.compile("truth_seeker_ball id (\\d+)").matcher(world); b.find(); ) {
            Matcher u = Pattern.compile("UUIDMost:(-?\\d+)L,UUIDLeast:(-?\\d+)L").matcher(game.run("show " + b.group(1)));
            assertTrue(u.find());
            balls.append('"').append(new java.util.UUID(Long.parseLong(u.group(1)), Long.parseLong(u.group(2)))).append("\" ");
        }
        // Each saved id is already quoted, so matching it with a trailing space forces an exact
        // UUID match and not a prefix.
        for (String ball : ids.group(1).split(",")) assertTrue(balls + " / " + ball, balls.indexOf(ball + " ") >= 0);
        return world;
    }
}
