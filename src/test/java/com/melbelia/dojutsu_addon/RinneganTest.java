package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The six-tomoe Rinnegan's keys, the Rinnegan jutsu costs, the Naruto jutsu keys' field switch. */
public class RinneganTest {
    private static final String TOMOE = "dojutsu_addon:rinnegan_tomoe_helmet";
    private static final String RINNEGAN = "narutomod:rinneganhelmet";

    private static String run(String... lines) throws Exception {
        return Game.get().run(lines);
    }

    private static void has(String out, String... parts) {
        for (String p : parts) assertTrue(p + " in:\n" + out, out.contains(p));
    }

    /** A key press (the release packet reaches the server one tick later). */
    private static String key(String k) throws Exception {
        return run("key " + k, "tick 1");
    }

    @Test
    public void sixTomoeKeysRunTheRinneganJutsu() throws Exception {
        run("mode classic", "join Six26", "wear " + TOMOE, "xp 600");
        has(run("give narutomod:rinneganbody", "use", "give narutomod:rinneganlegs", "use", "tick 20", "show"),
                "minecraft:resistance x 2");
        has(key("J"), "Shinra Tensei!", "(chakra -100.0)");
        // the owner tag is there, so the first switch gives path 1 (Human Path: K does nothing)
        has(key("UP"), "[actionbar Six26] Human Path");
        assertFalse(key("K").contains("[chat Six26]"));
        has(key("UP"), "Animal Path");
        has(key("K"), "Animal Path: choosing a summon", "Animal Path: Summoning Jutsu!");
        has(key("UP"), "Preta Path");
        // Preta runs on release only (the press goes to the Animal Path alone)
        has(key("K"), "Preta Path: released");
        has(key("UP"), "Naraka Path");
        has(key("K"), "Naraka Path: the King of Hell appears (chakra -500.0)");
        has(key("UP"), "Outer Path");
        has(key("K"), "Outer Path: Rinne Tensei!", "(chakra -2000.0)");
        has(key("UP"), "Deva Path");
        has(run("show"), "which_path:0.0d");
        has(key("K"), "Chibaku Tensei!", "(chakra -2000.0)");
        has(run("sneak", "key K", "tick 1", "sneak off"), "Tengai Shinsei!", "(chakra -1500.0)");
        // Amenotejikara on a block ahead: a plain teleport onto the hit point, 50 chakra
        has(run("block minecraft:stone 0 65 12", "key P", "tick 1", "/nbt"), "[teleport] Six26 to 0.50 65.62 12.00");
        // ... and on a looked-at creature: the two swap places (looking down past its truth-seeker balls)
        run("summon dojutsu_addon:ootutuki_hagoromo", "look -90 44");
        String swap = key("P");
        has(swap, "[teleport] Six26 to 3.50 65.00 12.50", "[sound] minecraft:entity.endermen.teleport at 0.5 65.6 12.0");
        has(run("look 90 10", "key L", "tick 1"), "Bansho Ten'in!", "(chakra -50.0)");
        // 7000 - 100 - 100 - 500 - 2000 - 2000 - 1500 - 50 - 50 - 50 (+ a little regeneration)
        String data = run("show");
        assertTrue(data, data.matches("(?s).*chakraAmount:6[0-9]{2}\\.[0-9]+d.*"));
        // two six-tomoe eyes (dojutsu mode): the switch key alone moves the selected left eye, ctrl + it the selected right
        run("mode dojutsu", "join Two26", "slot 2 " + TOMOE, "key UP", "tick 1", "slot 3 " + TOMOE);
        has(key("UP"), "[actionbar Two26] Human Path");
        run("slot 2", "key UP", "tick 1", "slot 2 " + TOMOE);
        has(key("LCONTROL UP"), "[actionbar Two26] Human Path");
        has(run("mode classic", "show"), "slot 2: 1x " + TOMOE + " dmg 0 texture", "slot 3: 1x " + TOMOE + " dmg 0 {which_path:1.0d}");
        // with the six-tomoe helmet worn as well, one release moves the slot eye by one path only
        run("mode dojutsu", "join Hat26", "wear " + TOMOE, "tick 2", "slot 2 " + TOMOE, "tick 2");
        String once = key("UP");
        run("mode classic");
        has(once, "[actionbar Hat26] Deva Path");
        assertFalse(once, once.contains("Human Path"));
        // Amenotejikara in object mode on a block's top face: that block, not the air above it, is taken and thrown
        has(run("join Six26", "slot 0 " + TOMOE, "key LCONTROL key.dojutsu_addon.switch_mode"), "Amenotejikara mode: Objects");
        String thrown = run("block minecraft:stone 3 64 14", "look 0 39", "key P", "tick 1", "list world");
        Matcher falling = Pattern.compile("falling_block id (\\d+)").matcher(thrown);
        assertTrue(thrown, falling.find());
        has(run("show " + falling.group(1)), "Block:\"minecraft:stone\"");
    }

    @Test
    public void rinneganJutsuCostFollowsTheSelectedEye() throws Exception {
        run("mode classic", "join Cost27", "xp 600");
        // the first own Rinnegan goes to the dojutsu storage; the second stays on
        run("wear " + RINNEGAN, "tick 2", "wear " + RINNEGAN, "tick 2");
        has(run("show"), "head: 1x " + RINNEGAN);
        has(key("R"), "Shinra Tensei!", "(chakra -150.0)");
        has(run("sneak", "key F", "tick 1", "sneak off"), "Tengai Shinsei!", "(chakra -1800.0)");
        // a six-tomoe eye of someone else: twice the six-tomoe price
        run("wear " + TOMOE + " 1 0 {ownerName:\"Other\",ownerIdMost:1L,ownerIdLeast:2L}");
        has(key("J"), "Shinra Tensei!", "(chakra -200.0)");
        // dojutsu mode with empty slots: the Rinnegan on the head is not the selected eye, the jutsu costs 0
        run("mode dojutsu", "wear " + RINNEGAN, "tick 2");
        String free = key("R");
        run("mode classic");
        has(free, "Shinra Tensei!", "(chakra -0.0)");
    }

    @Test
    public void narutoJutsuKeysSwitchTheFieldBackToTheRinnegan() throws Exception {
        run("mode classic", "join Field34", "wear " + RINNEGAN, "tick 2", "wear " + RINNEGAN, "tick 2");
        String out = key("R");
        // the field is static final as on the host: the switcher prints this line only once its write went through
        has(out, "ItemRinnegan.helmet 为: narutomod:rinneganhelmet", "(chakra -150.0)");
        // the six-tomoe eye is not the original Rinnegan: the field is left alone
        assertFalse(run("wear " + TOMOE, "key C", "tick 1").contains("ItemRinnegan.helmet"));
    }
}
