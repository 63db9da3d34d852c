package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** config/dojutsu_addon.cfg, written before the game starts, changes what its keys name; out-of-range values are clamped. */
public class ConfigTest {
    static final String CFG = "abilities {\n    S:DODGE_ONE_TOMOE=1.0\n    S:DODGE_TWO_TOMOE=-4.0\n    S:MISS_ONE_TOMOE=1.5\n    B:allowHardnessMinusOne=false\n}\n\n"
            + "evolution {\n    I:XP_ONE_TOMOE=100\n    I:XP_TWO_TOMOE=200\n    I:XP_THREE_TOMOE=99999\n}\n\n"
            + "features {\n    B:disableSharinganAwakening=true\n    B:disableSharinganEvolution=false\n}\n";

    static String head(Game g) throws Exception {
        return EvolutionTest.at(g.run("tick 40", "show"), "head");
    }

    @Test
    public void configKeysChangeTheGame() throws Exception {
        Game g = Game.get("config/dojutsu_addon.cfg", CFG);
        // first, while nobody else stands at spawn: with allowHardnessMinusOne=false, Amenotejikara in object mode
        // will not swap with bedrock, but does with stone
        g.run("join CfgAme", "wear dojutsu_addon:rinnegan_tomoe_helmet", "slot 1 dojutsu_addon:rinnegan_tomoe_helmet", "tick 2");
        assertTrue(g.run("key LMENU key.dojutsu_addon.switch_mode").contains("Amenotejikara mode: Objects"));
        assertFalse(g.run("block minecraft:bedrock 0 65 12", "key P", "tick 1").contains("[teleport]"));
        assertTrue(g.run("block minecraft:stone 0 65 12", "key P", "tick 1").contains("[teleport] CfgAme"));

        // evolution thresholds: two tomoe at 200 XP; the three-tomoe threshold 99999 is clamped to 10000
        g.run("join Cfg", "wear " + EvolutionTest.ONE + " 1 0 {DojutsuAddon_Registered:1b}");
        assertTrue(head(g).startsWith("1x " + EvolutionTest.ONE));
        g.run("xp 199");
        assertTrue(head(g).startsWith("1x " + EvolutionTest.ONE));
        g.run("xp 200");
        assertTrue(head(g).startsWith("1x " + EvolutionTest.TWO));
        g.run("xp 9999");
        assertTrue(head(g).startsWith("1x " + EvolutionTest.TWO));
        g.run("xp 10000");
        assertTrue(head(g).startsWith("1x " + EvolutionTest.THREE));

        // dodge chances: one tomoe 1.0 evades every attack, two tomoe -4.0 (clamped to 0) none
        g.run("join CfgOne", "wear " + EvolutionTest.ONE + " 1 0 {DojutsuAddon_Registered:1b}");
        g.run(CombatTest.floor("minecraft:stone"));
        for (int i = 0; i < 10; i++) assertTrue(g.run("hit dojutsu_addon:ootutuki_hagoromo 1").contains("took no damage"));
        g.run(CombatTest.floor("minecraft:air"));
        // immune mode: hits up to MISS_ONE_TOMOE (1.5 here, 5 by default) are ignored
        assertTrue(g.run("key key.dojutsu_addon.switch_mode").contains("Immune"));
        assertTrue(g.run("hit dojutsu_addon:ootutuki_hagoromo 1.5").contains("took no damage"));
        assertTrue(g.run("hit dojutsu_addon:ootutuki_hagoromo 2").contains("was hit"));
        g.run("join CfgTwo", "wear " + EvolutionTest.TWO + " 1 0 {DojutsuAddon_Registered:1b}");
        for (int i = 0; i < 10; i++) assertTrue(g.run("hit dojutsu_addon:ootutuki_hagoromo 1").contains("was hit"));

        // awakening disabled: the kekkei genkai hands out the plain Sharingan even below 500 battle XP
        g.run("join CfgKg");
        String out = "";
        for (int i = 0; i < 12; i++) out += g.run("console /awakekekkeigenkai CfgKg");
        assertTrue(out, out.contains("awakens: Sharingan"));
        assertFalse(out, out.contains("Tomoe"));
    }
}
