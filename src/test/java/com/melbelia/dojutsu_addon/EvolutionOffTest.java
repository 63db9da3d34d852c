/*
 * Starts the game with a config that turns Sharingan evolution off. It then checks that a worn
 * one-tomoe and a slotted two-tomoe, at 800 XP (above the default thresholds), keep their stages
 * and play no evolution sound.
 */
package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** With features.disableSharinganEvolution=true (its own config, so its own game) no eye evolves. */
public class EvolutionOffTest {
    @Test
    public void evolutionSwitchedOffByConfig() throws Exception {
        Game g = Game.get("config/dojutsu_addon.cfg", "features {\n    B:disableSharinganEvolution=true\n}\n");
        String out = g.run("join Off", "xp 800", "wear " + EvolutionTest.ONE + " 1 0 {DojutsuAddon_Registered:1b}",
                "slot 0 " + EvolutionTest.TWO, "tick 80");
        // The evolution sound must not appear anywhere in the output of the 80 ticks.
        assertFalse(out, out.contains("sharingan_evolution"));
        String show = g.run("show");
        assertTrue(show, EvolutionTest.at(show, "head").startsWith("1x " + EvolutionTest.ONE));
        assertTrue(show, EvolutionTest.at(show, "dojutsu slot 0").startsWith("1x " + EvolutionTest.TWO));
    }
}
