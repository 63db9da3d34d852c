package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The addon's mixins into the Naruto mod, addonrbnl and anbubingobook, seen through the game. */
public class HooksTest {
    private static String wolf(Game game) throws Exception {
        Matcher m = Pattern.compile("summoned minecraft:wolf id (\\d+)").matcher(game.run("summon minecraft:wolf"));
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void narutoModHooks() throws Exception {
        Game game = Game.get();
        // An eye in the dojutsu storage counts for the Naruto mod's inventory checks (KG distribution skips what one has).
        String out = game.run("join HookStore", "wear narutomod:byakuganhelmet", "tick 25",
                "give dojutsu_addon:sharingan_one_tomoe_helmet", "show", "console /awakekekkeigenkai HookStore");
        assertFalse(out, out.contains("head: 1x narutomod:byakuganhelmet"));
        assertFalse(out, out.contains("inv 0: 1x narutomod:byakuganhelmet") || out.contains("inv 1: 1x narutomod:byakuganhelmet"));
        assertTrue(out, out.contains("You already have your kekkei genkai."));
        // A lost eye hides them all again: the distribution hands out another eye.
        out = game.run("wear dojutsu_addon:sharingan_one_tomoe_helmet 1 0 {DojutsuAddon_Registered:1b}", "tick 22",
                "wear dojutsu_addon:yin_power", "tick 22", "/getdojutsustate", "console /awakekekkeigenkai HookStore");
        assertTrue(out, out.contains("头盔瞳术状态: LOST_EYE") && out.contains("Your kekkei genkai awakens"));

        // Spiritual water at the feet stops the basic ninja skills procedure (no chakra charging while sneaking).
        out = game.run("join HookWater", "sneak on", "show", "sneak off");
        assertTrue(out, out.contains("chakraCharging:1b"));
        out = game.run("block dojutsu_addon:spiritual_water 0 64 0", "sneak on", "show", "sneak off", "block minecraft:air 0 64 0");
        assertTrue(out, out.contains("chakraCharging:0b"));

        // The Sharingan tick procedure keeps the old eye (Mangekyo goes to the inventory) and an awakened eye never evolves again.
        out = game.run("join HookUchiha", "wear narutomod:sharinganhelmet", "/evolvemangekyo", "show");
        assertTrue(out, out.contains("awakens into the Mangekyo"));
        assertTrue(out, out.contains("inv 0: 1x narutomod:mangekyosharinganhelmet"));
        out = game.run("wear narutomod:sharinganhelmet 1 0 {awakened:1b}", "/evolvemangekyo", "show");
        assertFalse(out, out.contains("awakens into the Mangekyo"));
        assertFalse(out, out.contains("inv 1: 1x narutomod:mangekyosharinganhelmet"));

        // addonrbnl's eye mouse hooks never run.
        out = game.run("click 5 5");
        assertFalse(out, out.contains("[addonrbnl]"));

        // Anbu tracker: killing a wolf marks the helmet but never takes it; an awakened helmet stops the tracker.
        String id = wolf(game);
        out = game.run("join HookAnbu", "wear narutomod:mangekyosharinganhelmet", "attack " + id + " 20");
        assertTrue(out, out.contains("wolf died"));
        assertTrue(out, out.contains("helmet count now 1"));
        id = wolf(game);
        out = game.run("wear narutomod:mangekyosharinganhelmet 1 0 {awakened:1b}", "attack " + id + " 20");
        assertTrue(out, out.contains("wolf died"));
        assertFalse(out, out.contains("[anbubingobook]"));
    }
}
