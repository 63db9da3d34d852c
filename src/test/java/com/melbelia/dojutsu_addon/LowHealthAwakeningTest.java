/*
 * Turns PlayerRevive's downed state off through its config, drops a player to 1 health, ticks
 * until the Rinnegan awakening appears, then checks the items dropped into the world.
 */
package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rinnegan awakening where PlayerRevive's downed state is off (its config): low health gives the awakening roll instead. */
public class LowHealthAwakeningTest {
    @Test
    public void lowHealthRollsWithoutRevive() throws Exception {
        // The given config text sets general/active to false, which the PlayerRevive preInit
        // reads.
        Game game = Game.get("config/playerrevive.cfg", "general {\n    B:active=false\n}\n");
        AwakeningTest.reincarnate();
        game.run("join Indra6");
        assertTrue(AwakeningTest.eatUntilAsuraChakra(game).contains(AwakeningTest.ASURA_CHAKRA));
        // a full inventory: the Rinnegan and the Yoton stack are dropped
        String[] fill = new String[36];
        java.util.Arrays.fill(fill, "give narutomod:whitezetsuflesh 64");
        // Thirty-six lines, each a full stack of 64, one per main-inventory slot.
        game.run(fill);
        StringBuilder out = new StringBuilder(game.run("health 1"));
        // At most 120 rounds of 21 ticks; the loop stops as soon as the Rinnegan text appears.
        for (int i = 0; i < 120 && out.indexOf(AwakeningTest.RINNEGAN) < 0; i++) out.append(game.run("tick 21"));
        assertTrue(out.toString(), out.indexOf(AwakeningTest.RINNEGAN) >= 0);
        // Revive output carries the "[playerrevive]" prefix, so its absence shows revive never
        // took part.
        assertFalse(out.toString(), out.indexOf("[playerrevive]") >= 0);
        java.util.regex.Matcher item = java.util.regex.Pattern.compile("item id (\\d+)").matcher(game.run("list world"));
        StringBuilder dropped = new StringBuilder();
        while (item.find()) dropped.append(game.run("show " + item.group(1)));
        // (?s) lets the match span the whole output, while [^\n]* keeps the sealing tag on the
        // same line as the Yoton stack.
        assertTrue(dropped.toString(), dropped.toString().matches("(?s).*narutomod:yoton[^\n]*\"enabled:sealing9d\":1b.*"));
    }
}
