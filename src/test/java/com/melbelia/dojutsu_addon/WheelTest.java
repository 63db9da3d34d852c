package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The wheel menu in dojutsu and classic mode. GuiWheelMenu draws its "none"/"close eyes" entry 70 px above the centre
 * of the 854x480 screen (427,170) and, with one option (a left/right pair), that option 70 px below it (427,310); with two
 * options, the first at (487,275).
 */
public class WheelTest {
    private static UUID uuid(Game game, String name) throws Exception {
        String nbt = game.run("join " + name, "/nbt self");
        Matcher most = Pattern.compile("UUIDMost: (-?\\d+)L").matcher(nbt);
        Matcher least = Pattern.compile("UUIDLeast: (-?\\d+)L").matcher(nbt);
        assertTrue(nbt, most.find() && least.find());
        return new UUID(Long.parseLong(most.group(1)), Long.parseLong(least.group(1)));
    }

    private static String eye(String item, String side, UUID owner, String extra) {
        return item + " 1 0 {ownerIdMost:" + owner.getMostSignificantBits() + "L,ownerIdLeast:" + owner.getLeastSignificantBits()
                + "L,dojutsu_state:\"" + side + "\"" + extra + "}";
    }

    @Test
    public void wheelSwapsOwnEyes() throws Exception {
        Game game = Game.get();
        game.run("mode dojutsu");
        UUID me = uuid(game, "Wheel30");
        // A new own Mangekyo pair goes into storage; a registered Sharingan pair stays worn (both sides OPEN).
        game.run("slot 0 " + eye("narutomod:mangekyosharinganhelmet", "left", me, ""),
                "slot 1 " + eye("narutomod:mangekyosharinganhelmet", "right", me, ""), "tick 3",
                "slot 0 " + eye("narutomod:sharinganhelmet", "left", me, ",DojutsuAddon_Registered:1b"),
                "slot 1 " + eye("narutomod:sharinganhelmet", "right", me, ",DojutsuAddon_Registered:1b"), "tick 25");
        String swap = game.run("key Y", "show", "click 427 310", "show", "/getdojutsustate");
        assertTrue(swap, swap.contains("[show] screen GuiWheelMenu"));
        // hovering the option shows its tooltip; clicking it sends the selection
        assertTrue(swap, swap.contains("[draw] tooltip at 427,310: "));
        assertTrue(swap, swap.contains("Wheel menu selected: 1 modifiers: 0"));
        assertTrue(swap, swap.contains("[sound] dojutsu_addon:switch_mangekyosharingan"));
        assertTrue(swap, swap.contains("[show] dojutsu slot 0: 1x narutomod:mangekyosharinganhelmet")
                && swap.contains("[show] dojutsu slot 1: 1x narutomod:mangekyosharinganhelmet"));
        assertTrue(swap, swap.contains("左眼瞳术状态: OPEN") && swap.contains("右眼瞳术状态: OPEN"));
        // The Sharingan pair went back to storage and is the only option now.
        String back = game.run("key Y", "click 427 310", "show");
        assertTrue(back, back.contains("[show] dojutsu slot 0: 1x narutomod:sharinganhelmet")
                && back.contains("[show] dojutsu slot 1: 1x narutomod:sharinganhelmet"));
        String closed = game.run("key Y", "click 427 170", "show", "/getdojutsustate");
        assertTrue(closed, closed.contains("Wheel menu selected: 0 modifiers: 0"));
        assertFalse(closed, closed.contains("[show] dojutsu slot"));
        assertTrue(closed, closed.contains("左眼瞳术状态: CLOSED") && closed.contains("右眼瞳术状态: CLOSED"));
        // Classic mode: two eyes stored, the first of the two grouped options (487,275) goes on the head.
        game.run("mode classic");
        UUID cl = uuid(game, "Classic30");
        String picked = game.run("wear narutomod:rinneganhelmet", "tick 25", "wear narutomod:byakuganhelmet", "tick 25",
                "key Y", "click 487 275", "show");
        Matcher shown = Pattern.compile("tooltip at 487,275: (\\w+)").matcher(picked);
        assertTrue(picked, shown.find() && picked.contains("head: 1x narutomod:" + shown.group(1).toLowerCase() + "helmet"));
        // The left modifier drops the untagged classic eye on the screen too: the left Mangekyo is the only option.
        String left = game.run("mode dojutsu", "slot 0 " + eye("narutomod:mangekyosharinganhelmet", "left", cl, ""), "tick 3",
                "slot 0 " + eye("narutomod:sharinganhelmet", "left", cl, ",DojutsuAddon_Registered:1b"), "tick 25",
                "key LCONTROL Y", "click 427 310", "show");
        assertTrue(left, left.contains("[show] dojutsu slot 0: 1x narutomod:mangekyosharinganhelmet"));
        // Classic "none" with a foreign eye on the head puts that eye into the inventory.
        String none = game.run("mode classic", "wear narutomod:byakuganhelmet 1 0 {ownerIdMost:1L,ownerIdLeast:2L}", "tick 5",
                "key Y", "click 427 170", "show");
        assertTrue(none, Pattern.compile("\\[show\\] inv \\d+: 1x narutomod:byakuganhelmet").matcher(none).find());
    }

    @Test
    public void foreignEyesCloseIntoForeignStorage() throws Exception {
        Game game = Game.get();
        game.run("mode dojutsu");
        UUID owner = uuid(game, "Owner30");
        UUID me = uuid(game, "Awake30");
        String foreign = ",awakener_UUID:\"" + me + "\"";
        game.run("slot 0 " + eye("narutomod:sharinganhelmet", "left", me, ",DojutsuAddon_Registered:1b"),
                "slot 1 " + eye("narutomod:sharinganhelmet", "right", me, ",DojutsuAddon_Registered:1b"), "tick 25",
                "slot 0 " + eye("narutomod:mangekyosharinganhelmet", "left", owner, foreign),
                "slot 1 " + eye("narutomod:mangekyosharinganhelmet", "right", owner, foreign), "tick 25");
        assertTrue(game.run("/getdojutsustate").contains("左眼瞳术状态: FOREIGN_OPEN"));
        // "Close eyes" stores both foreign eyes under (awakener, owner) and leaves closed-eye placeholders.
        String closed = game.run("key Y", "click 427 170", "show", "/getdojutsustate");
        assertTrue(closed, closed.contains("[show] dojutsu slot 0: 1x dojutsu_addon:close_eye_helmet")
                && closed.contains("[show] dojutsu slot 1: 1x dojutsu_addon:close_eye_helmet"));
        assertTrue(closed, closed.contains("左眼瞳术状态: FOREIGN_CLOSED") && closed.contains("右眼瞳术状态: FOREIGN_CLOSED"));
        // The next wheels read that foreign storage: with the left modifier its one option opens the left eye, then the right.
        String left = game.run("key LCONTROL Y", "click 427 310", "show");
        assertTrue(left, left.contains("[show] dojutsu slot 0: 1x narutomod:mangekyosharinganhelmet"));
        String reopened = game.run("key Y", "click 427 310", "show", "/getdojutsustate");
        assertTrue(reopened, reopened.contains("[show] dojutsu slot 0: 1x narutomod:mangekyosharinganhelmet")
                && reopened.contains("[show] dojutsu slot 1: 1x narutomod:mangekyosharinganhelmet"));
        assertTrue(reopened, reopened.contains("左眼瞳术状态: FOREIGN_OPEN") && reopened.contains("右眼瞳术状态: FOREIGN_OPEN"));
        // Closed again and reopened as a pair: the placeholders are overwritten, never stored.
        String pair = game.run("key Y", "click 427 170", "key Y", "click 427 310", "/openforeign Awake30 Owner30", "show");
        assertTrue(pair, pair.contains("[show] dojutsu slot 1: 1x narutomod:mangekyosharinganhelmet"));
        assertFalse(pair, pair.contains(": 1x dojutsu_addon:close_eye_helmet"));
        // A pair from a full own storage: the own right eye cannot go back, so the foreign left eye stored first comes out again.
        UUID own = uuid(game, "Own30");
        UUID dup = uuid(game, "Dup30");
        String reg = ",DojutsuAddon_Registered:1b";
        game.run("slot 0 " + eye("narutomod:sharinganhelmet", "left", dup, reg), "slot 1 " + eye("narutomod:sharinganhelmet", "right", dup, reg),
                "tick 25", "slot 0 " + eye("narutomod:byakuganhelmet", "left", own, ",awakener_UUID:\"" + dup + "\""), "tick 25", "/openenderchest");
        for (int i = 0; i < 27; i++) game.run("give " + eye("narutomod:mangekyosharinganhelmet", i < 26 ? "left" : "right", dup, reg),
                "click 350 302", "click " + (350 + 18 * (i % 9)) + " " + (177 + 18 * (i / 9)));
        String full = game.run("key ESCAPE", "key Y", "click 427 310", "/openforeign Dup30 Own30", "show");
        assertTrue(full, full.contains("[show] dojutsu slot 0: 1x narutomod:byakuganhelmet")
                && full.contains("[show] container ContainerForeignDojutsuStorage") && !full.contains("[show] screen slot 0:"));
    }
}
