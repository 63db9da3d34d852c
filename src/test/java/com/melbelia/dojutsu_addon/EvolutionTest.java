/*
 * Checks how Sharingan stages change in the shared game: /evolvemangekyo on a worn three-tomoe,
 * evolution by battle XP on the head and in dojutsu slots, and the slow mending of Mangekyo
 * damage. The helpers build an owner tag from a name and pull one place's show line, and the
 * damage on it, so the tests can compare the same place before and after ticks.
 */
package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** /evolvemangekyo, Sharingan evolution, Mangekyo light restore (default config). */
public class EvolutionTest {
    /**
     * The stages in order are ONE, TWO and THREE; MS is what /evolvemangekyo makes from a worn
     * THREE.
     */
    static final String ONE = "dojutsu_addon:sharingan_one_tomoe_helmet", TWO = "dojutsu_addon:sharingan_two_tomoe_helmet",
            THREE = "narutomod:sharinganhelmet", MS = "narutomod:mangekyosharinganhelmet";

    /** The owner tag of an offline player's own eye. */
    static String own(String name) {
        // nameUUIDFromBytes gives the name-based UUID that offline players get from this prefix
        // and their name.
        UUID u = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // The L suffix makes both halves long tags in the NBT text.
        return "ownerIdMost:" + u.getMostSignificantBits() + "L,ownerIdLeast:" + u.getLeastSignificantBits() + "L";
    }

    /** The `show` line for a place ("head", "inv 0", "dojutsu slot 1"), or "" when it is empty. */
    static String at(String show, String place) {
        // Since . does not cross a newline, the group captures just the rest of that place's line;
        // place is used as literal text.
        Matcher m = Pattern.compile("\\[show\\] " + place + ": (.*)").matcher(show);
        // Only the first match counts.
        return m.find() ? m.group(1) : "";
    }

    static int damage(String line) {
        Matcher m = Pattern.compile(" dmg (\\d+)").matcher(line);
        // A line with no dmg field fails the test here instead of parsing garbage.
        assertTrue(line, m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void evolveMangekyoEvolvesWornSharingan() throws Exception {
        Game g = Game.get();
        // With nothing worn, the command replies with an error.
        assertTrue(g.run("join Evo8", "/evolvemangekyo").contains("[red]"));
        String show = g.run("wear " + THREE + " 1 0 {DojutsuAddon_Registered:1b}", "tick 5", "show");
        assertTrue(show, at(show, "head").startsWith("1x " + THREE) && at(show, "inv 0").isEmpty());
        String out = g.run("/evolvemangekyo");
        assertTrue(out, out.contains("Mangekyo Sharingan!"));
        show = g.run("show");
        // Evolving leaves the worn eye in place and puts a new MS, tagged with the owner's name,
        // into the first inventory slot.
        assertTrue(show, at(show, "inv 0").startsWith("1x " + MS) && at(show, "inv 0").contains("ownerName:\"Evo8\""));
        assertTrue(show, at(show, "head").startsWith("1x " + THREE) && at(show, "head").contains("awakened:1b"));
        // an awakened eye is not evolved again
        assertFalse(g.run("/evolvemangekyo").contains("Mangekyo"));
        assertTrue(at(g.run("show"), "inv 1").isEmpty());
    }

    @Test
    public void sharinganEvolvesByBattleXp() throws Exception {
        Game g = Game.get();
        g.run("join Evo15", "xp 600");
        // At 600 XP, in [500, 750), both the unowned worn eye and the owned slotted eye should
        // become two-tomoe, and the head's extra tags must carry over.
        String out = g.run("wear " + ONE + " 1 5000 {color:255,DojutsuAddon_Registered:1b,dojutsu_state:\"left\",mangekyo_item_id:\"m\"}",
                "slot 1 " + ONE + " 1 0 {" + own("Evo15") + ",DojutsuAddon_Registered:1b}", "tick 40");
        assertTrue(out, out.contains("[sound] dojutsu_addon:sharingan_evolution"));
        String show = g.run("show"), head = at(show, "head");
        assertTrue(show, head.startsWith("1x " + TWO) && at(show, "dojutsu slot 1").startsWith("1x " + TWO));
        for (String kept : new String[] {"ownerName:\"Evo15\"", "color:536871167", "DojutsuAddon_Registered:1b", "dojutsu_state:\"left\"", "mangekyo_item_id:\"m\""})
            assertTrue(head, head.contains(kept));
        // The worn damage carries over, mended slightly below 5000 during the 40 ticks, instead of
        // being reset.
        assertTrue(head, damage(head) > 4990 && damage(head) < 5000);
        // 800 is at least 750, so the head reaches THREE and keeps its color tag.
        show = g.run("xp 800", "tick 40", "show");
        assertTrue(show, at(show, "head").startsWith("1x " + THREE) && at(show, "head").contains("color:536871167"));
        // the head became the player's own three-tomoe: the slot's eye may not become a second one
        assertTrue(show, at(show, "dojutsu slot 1").startsWith("1x " + TWO));
    }

    @Test
    public void thresholdsNoDowngradeAndSecondThreeTomoe() throws Exception {
        Game g = Game.get();
        g.run("join Evo15b", "wear " + ONE + " 1 0 {DojutsuAddon_Registered:1b}");
        assertTrue(at(g.run("xp 499", "tick 40", "show"), "head").startsWith("1x " + ONE));
        assertTrue(at(g.run("xp 500", "tick 40", "show"), "head").startsWith("1x " + TWO));
        assertTrue(at(g.run("xp 749", "tick 40", "show"), "head").startsWith("1x " + TWO));
        // Dropping the XP to 100 leaves the eye at two-tomoe; evolution never goes back a stage.
        assertTrue(at(g.run("xp 100", "tick 40", "show"), "head").startsWith("1x " + TWO));
        String show = g.run("give " + THREE + " 1 0 {" + own("Evo15b") + "}", "xp 750", "tick 40", "show");
        // The player already holds its own three-tomoe, so the worn two-tomoe stays even at 750.
        assertTrue(show, at(show, "head").startsWith("1x " + TWO));
        show = g.run("give " + THREE + " 1 0 {ownerIdMost:1L,ownerIdLeast:1L}", "join Evo15c", "wear " + TWO + " 1 0 {DojutsuAddon_Registered:1b}",
                "xp 750", "tick 40", "show");
        // This player reaches THREE at 750.
        assertTrue(show, at(show, "head").startsWith("1x " + THREE));
        // one-tomoe eyes in both dojutsu slots: only one becomes the player's three-tomoe
        show = g.run("join Evo15d", "slot 0 " + ONE + " 1 0 {DojutsuAddon_Registered:1b}", "slot 1 " + ONE + " 1 0 {DojutsuAddon_Registered:1b}",
                "xp 750", "tick 40", "show");
        // Both slots qualify, but only slot 0 evolves, and slot 1 stays at one-tomoe.
        assertTrue(show, at(show, "dojutsu slot 0").startsWith("1x " + THREE) && at(show, "dojutsu slot 1").startsWith("1x " + ONE));
    }

    @Test
    public void ownSharinganRegainsLight() throws Exception {
        Game g = Game.get();
        g.run("join Evo18", "wear " + MS + " 1 100 {DojutsuAddon_Registered:1b}");
        // After 200 ticks, damage 100 is down to 90.
        assertEquals(90, damage(at(g.run("tick 200", "show"), "head")));
        String show = g.run("join Evo18b", "mode dojutsu", "slot 0 " + MS + " 1 100 {" + own("Evo18b") + ",DojutsuAddon_Registered:1b}",
                "tick 200", "show", "mode classic");
        // The same mend happens in a dojutsu slot.
        assertEquals(90, damage(at(show, "dojutsu slot 0")));
        // an own eye stored on equip is mended in the dojutsu storage, and the mend outlasts a restart
        show = g.run("join Evo18c", "wear " + MS + " 1 50 {" + own("Evo18c") + "}", "tick 2", "save", "tick 200", "restart",
                "/openenderchest", "click 348 175", "click 348 300", "show");
        // Damage 50 becomes 40 while in storage, and the value survives the restart; the clicks
        // move the eye from the ender chest screen into inventory slot 0.
        assertEquals(40, damage(at(show, "inv 0")));
    }
}
