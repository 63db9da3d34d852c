package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Keys, mode packets, the durability shader and tooltips, driven from the console. */
public class ClientTest {
    @Test
    public void keysSendWheelSwitchAndLock() throws Exception {
        Game game = Game.get();
        String out = game.run("join KeyUser", "slot 0 dojutsu_addon:sharingan_one_tomoe_helmet",
                "key LCONTROL key.dojutsu_addon.switch_mode", "key key.dojutsu_addon.target_lock", "key Y", "show");
        assertTrue(out, out.contains("[actionbar KeyUser] Sharingan mode: Immune"));
        assertTrue(out, out.contains("shouldTargetLockOnEntity:1b"));
        assertTrue(out, out.contains("[show] screen GuiWheelMenu"));
        // the ctrl state is stored in the client player's data (pressed, then let go)
        assertTrue(out, java.util.regex.Pattern.compile("\\[show\\] client data \\{[^\n]*dojutsu_ctrl_pressed:0b").matcher(out).find());
    }

    @Test
    public void switchModeAndTargetLockToggle() throws Exception {
        Game game = Game.get();
        String out = game.run("join ModeUser", "slot 0 dojutsu_addon:sharingan_one_tomoe_helmet",
                "slot 1 dojutsu_addon:rinnegan_tomoe_helmet", "key LCONTROL key.dojutsu_addon.switch_mode",
                "key LCONTROL key.dojutsu_addon.switch_mode", "key LMENU key.dojutsu_addon.switch_mode",
                "key key.dojutsu_addon.target_lock", "key key.dojutsu_addon.target_lock", "show");
        assertTrue(out, out.contains("Sharingan mode: Immune"));
        assertTrue(out, out.contains("Sharingan mode: Evade"));
        assertTrue(out, out.contains("Amenotejikara mode: Objects"));
        assertTrue(out, out.contains("sharingan_evade_mode:0b"));
        assertTrue(out, out.contains("amenotejikara_mode:1b"));
        assertTrue(out, out.contains("shouldTargetLockOnEntity:0b"));
        // With no eye at all, the global switch toggles nothing.
        out = game.run("join ModeNone", "key key.dojutsu_addon.switch_mode", "show");
        assertFalse(out, out.contains("[actionbar ModeNone]"));
        assertFalse(out, out.contains("sharingan_evade_mode"));
    }

    @Test
    public void durabilityShader() throws Exception {
        Game game = Game.get();
        java.util.UUID id = java.util.UUID.nameUUIDFromBytes("OfflinePlayer:ShaderUser".getBytes("UTF-8"));
        String owner = " {ownerIdMost:" + id.getMostSignificantBits() + "L,ownerIdLeast:" + id.getLeastSignificantBits() + "L}";
        String out = game.run("join ShaderUser", "slot 0 narutomod:mangekyosharinganhelmet 1 300" + owner, "tick 3");
        assertTrue(out, out.contains("[shader] loaded dojutsu_addon:shaders/blur.json"));
        assertTrue(out, out.contains("Set Progress to 2.18"));
        assertTrue(out, out.contains("Set Radius to 5.0"));
        assertTrue(out, out.contains("Set InSize to 854x480"));
        assertFalse(out, out.contains("[shader] stopped"));
        // the game drops the shader when the player respawns: it is loaded again
        out = game.run("die", "respawn", "tick 2");
        assertTrue(out, out.contains("[shader] dropped") && out.indexOf("[shader] loaded") > out.indexOf("[shader] dropped"));
        // an own eternal Mangekyo stored on equip stops it once the wheel (Y, "none" closes it) brings the storage to the client
        out = game.run("wear narutomod:mangekyosharinganeternalhelmet 1 0" + owner, "tick 2");
        assertFalse(out, out.contains("[shader] stopped"));
        out = game.run("key Y", "click 427 170");
        assertTrue(out, out.contains("[shader] stopped dojutsu_addon:shaders/blur.json"));
    }

    @Test
    public void sharinganTooltipLines() throws Exception {
        Game game = Game.get();
        String out = game.run("join TipUser", "give narutomod:sharinganhelmet 1 0 {awakened:1b,awakener_name:\"Itachi\"}", "show");
        assertTrue(out, out.contains("[show] tooltip Sharingan | Awakened | Awakened by: Itachi"));
        // Hagoromo is drawn by its renderer with the back-item layer holding the sage staff
        String summoned = game.run("summon dojutsu_addon:ootutuki_hagoromo");
        String id = summoned.substring(summoned.indexOf(" id ") + 4).trim();
        out = game.run("show " + id);
        assertTrue(out, out.contains("[draw] entity EntityOotutukiHagoromo texture dojutsu_addon:textures/entity/ootutuki_hagoromo.png"));
        assertTrue(out, out.contains("[draw] item 1xitem.sage_staff@0 FIXED"));
        // Amenotejikara onto a block: the screen flashes for a few ticks, then stops
        game.run("join Flash33", "wear dojutsu_addon:rinnegan_tomoe_helmet", "tick 10", "show", "block minecraft:stone 0 65 12");
        out = game.run("key P", "tick 1", "show");
        assertTrue(out, out.contains("[teleport] Flash33") && out.contains("[draw] rect 0,0..854,480 #1B000000"));
        game.run("tick 10", "show");
        assertFalse(game.run("tick 1", "show").contains("[draw] rect 0,0..854,480"));
    }
}
