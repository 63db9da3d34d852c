package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** Sharingan evade/immune modes, blindness immunity, respawn flags, tomoe helmets, Yin/Yang. */
public class CombatTest {
    private static final String ONE = "dojutsu_addon:sharingan_one_tomoe_helmet";
    private static final String TWO = "dojutsu_addon:sharingan_two_tomoe_helmet";
    /** an own eye as the wheel menu hands it back: tagged, the wearer becomes its owner */
    private static final String OWN = " 1 0 {DojutsuAddon_Registered:1b}";
    private static final String SWITCH = "key key.dojutsu_addon.switch_mode";
    private static final String HIT = "hit dojutsu_addon:ootutuki_hagoromo ";

    private static String foreign(int owner) {
        return " 1 0 {ownerIdMost:" + owner + "L,ownerIdLeast:" + owner + "L,ownerName:\"Other" + owner + "\"}";
    }

    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    private static String[] times(int n, String... lines) {
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < n; i++) all.addAll(Arrays.asList(lines));
        return all.toArray(new String[0]);
    }

    /** a 7x7 layer of the block under spawn (y 63), where the helmet's dodge finds spots to stand on */
    static String[] floor(String block) {
        List<String> all = new ArrayList<String>();
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++) all.add("block " + block + " " + x + " 63 " + z);
        return all.toArray(new String[0]);
    }

    /** DODGE_ONE_TOMOE=1 and DODGE_TWO_TOMOE=0 for the whole class (one config per test JVM) */
    @BeforeClass
    public static void dodgeConfig() throws Exception {
        Game.get("config/dojutsu_addon.cfg", "abilities {\n    S:DODGE_ONE_TOMOE=1.0\n    S:DODGE_TWO_TOMOE=0.0\n}\n");
    }

    private static double chakra(String show) {
        Matcher m = Pattern.compile("chakraAmount:([0-9.]+)d").matcher(show);
        assertTrue(show, m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void evadeChanceAndImmuneThresholdBySwitchMode() throws Exception {
        Game g = Game.get();
        // Evade mode (flag unset): one roll per attack at the DODGE_* chance, the helmet's own dodge (on a floor) ...
        String[] hits = times(20, HIT + "0.25");
        String dodged, landed;
        try {
            g.run(floor("minecraft:stone"));
            dodged = g.run("join Evader", "wear " + ONE + OWN, "tick 2") + g.run(hits);
            landed = g.run("wear " + TWO + OWN, "tick 2") + g.run(hits);
        } finally {
            g.run(floor("minecraft:air"));
        }
        // ... and in dojutsu mode, for an eye in a slot, EquipmentEventHandler's.
        dodged += g.run("join EvaderSlots", "mode dojutsu", "slot 0 " + ONE + OWN) + g.run(hits);
        landed += g.run("slot 0 " + TWO + OWN) + g.run(hits) + g.run("mode classic", "join Evader");
        assertTrue(dodged, count(dodged, "took no damage") == 40 && !dodged.contains("was hit"));
        assertTrue(landed, count(landed, "was hit") == 40 && !landed.contains("took no damage"));
        String immune = g.run(SWITCH, HIT + "20", "hit");
        assertTrue(immune, immune.contains("[actionbar Evader] Sharingan mode: Immune"));
        // Immune mode: attacks up to MISS_TWO_TOMOE (20) are ignored; damage with no attacker still lands.
        assertTrue(immune, immune.contains("Evader took no damage") && count(immune, "Evader was hit") == 1);
        String one = g.run("wear " + ONE + OWN, "tick 1", HIT + "5", HIT + "5.5");
        assertTrue(one, one.indexOf("Evader took no damage") < one.indexOf("Evader was hit") && one.contains("Evader took no damage"));
        String back = g.run(SWITCH, "show");
        assertTrue(back, back.contains("Sharingan mode: Evade") && back.contains("sharingan_evade_mode:0b"));
    }

    @Test
    public void ownTaggedDojutsuRemovesBlindnessWithTwoSecondWindow() throws Exception {
        Game g = Game.get();
        // Own eye worn (the state opens within 21 ticks), then a foreign one: its blindness falls inside the window.
        String window = g.run("join Blinded", "wear " + ONE + OWN, "tick 25", "wear " + TWO + foreign(2), "tick 3", "show");
        assertTrue(window, window.contains("lastWornForeignDojutsuMost:2L") && !window.contains("blindness"));
        Thread.sleep(2100);
        String blind = g.run("wear " + ONE + foreign(3), "tick 3", "show");
        assertTrue(blind, blind.contains("minecraft:blindness"));
        String cured = g.run("wear " + ONE + OWN, "tick 1", "show");
        assertFalse(cured, cured.contains("blindness"));
    }

    @Test
    public void respawnKeepsEvadeAndAmenotejikaraModes() throws Exception {
        Game g = Game.get();
        String set = g.run("join Respawner", "wear " + ONE + OWN, "slot 0 dojutsu_addon:rinnegan_tomoe_helmet", "tick 2",
                SWITCH, "key LCONTROL key.dojutsu_addon.switch_mode");
        assertTrue(set, set.contains("Amenotejikara mode: Objects"));
        String after = g.run("die", "respawn", "show");
        assertTrue(after, after.contains("respawned") && after.contains("sharingan_evade_mode:1b")
                && after.contains("amenotejikara_mode:1b"));
    }

    @Test
    public void tomoeHelmetsTooltipDodgeForeignPenaltiesAndColour() throws Exception {
        Game g = Game.get();
        String tip = g.run("join Wearer", "give " + ONE, "show");
        assertTrue(tip, tip.contains("[show] tooltip One-Tomoe Sharingan | ") && tip.contains("A Sharingan with a single tomoe."));
        String own = g.run("wear " + ONE + " 1 0 {DojutsuAddon_Registered:1b,color:16711680}", "tick 25", "show");
        assertTrue(own, chakra(own) == 1000.0D);
        // Dodge: in immune mode a 6-damage hit passes MISS_ONE_TOMOE, so only the helmet's own dodge (a move to a
        // standable spot: this floor of spiritual water; DODGE_ONE_TOMOE=1 here) avoids it.
        String dodge;
        try {
            g.run(floor("dojutsu_addon:spiritual_water"));
            dodge = g.run(SWITCH) + g.run(times(10, "health 20", HIT + "6"));
        } finally {
            g.run(floor("minecraft:air"));
        }
        assertTrue(dodge, dodge.contains("Immune") && count(dodge, "Wearer took no damage") == 10);
        // Someone else's eyes: blindness once (after the own eye's 2 s window) and 12 chakra a second.
        Thread.sleep(2100);
        String other = g.run("wear " + TWO + foreign(5), "tick 200", "show");
        assertTrue(other, other.contains("minecraft:blindness") && chakra(other) < 990.0D);
        // Colour: evolving to two tomoe keeps the low 24 bits and sets bit 29.
        String evolved = g.run("wear " + ONE + " 1 0 {DojutsuAddon_Registered:1b,color:16711680}", "tick 2", "xp 500", "tick 30", "show");
        assertTrue(evolved, evolved.contains("head: 1x " + TWO) && evolved.contains("color:553582592"));
    }

    @Test
    public void yinAndYangPowerJutsuSendChatLine() throws Exception {
        Game g = Game.get();
        String yin = g.run("join YinUser", "give dojutsu_addon:yin_power", "use");
        assertTrue(yin, yin.contains("[chat YinUser]") && yin.contains("六道·地爆天星（阴）发动！[空壳效果]"));
        String yang = g.run("join YangUser", "give dojutsu_addon:yang_power", "use");
        assertTrue(yang, yang.contains("[chat YangUser]") && yang.contains("六道·地爆天星（阳）发动！[空壳效果]"));
    }
}
