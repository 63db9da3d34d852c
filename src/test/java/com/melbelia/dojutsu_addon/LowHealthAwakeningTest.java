package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J20 where PlayerRevive's downed state is off (its config): low health gives the awakening roll instead. */
public class LowHealthAwakeningTest {
    @Test
    public void j20_lowHealthRollsWithoutRevive() throws Exception {
        Game game = Game.get("config/playerrevive.cfg", "general {\n    B:active=false\n}\n");
        AwakeningTest.reincarnate();
        game.run("join Indra6");
        assertTrue(AwakeningTest.eatUntilAsuraChakra(game).contains(AwakeningTest.ASURA_CHAKRA));
        StringBuilder out = new StringBuilder(game.run("health 1"));
        for (int i = 0; i < 120 && out.indexOf(AwakeningTest.RINNEGAN) < 0; i++) out.append(game.run("tick 21"));
        assertTrue(out.toString(), out.indexOf(AwakeningTest.RINNEGAN) >= 0);
        assertFalse(out.toString(), out.indexOf("[playerrevive]") >= 0);
    }
}
