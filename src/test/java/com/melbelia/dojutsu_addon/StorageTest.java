package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;

/**
 * The dojutsu storage commands. Screen coordinates: the 854x480 screen centres the 176x168 storage GUI at
 * 339,156, so storage slot c,r is clicked at 350+18c, 177+18r, inventory row 0 at y 244 and the hotbar at y 302; the
 * wheel (GuiWheelMenu) puts its "none" entry 70 px above the centre (427,170) and a single option 70 px below (427,310).
 */
public class StorageTest {
    @Test
    public void openEnderChestStoresOnlyDojutsu() throws Exception {
        Game game = Game.get();
        game.run("mode classic", "join Ender5", "wear narutomod:sharinganhelmet", "tick 5", "give dojutsu_addon:yin_power");
        String open = game.run("/openenderchest", "show");
        assertTrue(open, open.contains("[show] screen GuiCustomDojutsuStorage")
                && open.contains("[show] container ContainerCustomDojutsuStorage"));
        // The yin power (hotbar 0) is refused by storage slot 26 and put back into hotbar 1; the stored own Sharingan
        // (storage slot 0) is taken out into inventory slot 9.
        String moved = game.run("click 350 302", "click 494 213", "click 368 302", "click 350 177", "click 350 244", "show");
        assertTrue(moved, moved.contains("[show] inv 1: 1x dojutsu_addon:yin_power"));
        assertTrue(moved, moved.contains("[show] inv 9: 1x narutomod:sharinganhelmet") && moved.contains("DojutsuAddon_Registered:1b"));
        // Back into storage slot 26; it stays there across a restart.
        String back = game.run("click 350 244", "click 494 213", "show");
        assertFalse(back, back.contains("[show] inv 9:"));
        String reloaded = game.run("restart", "/openenderchest", "click 494 213", "click 350 244", "show");
        assertTrue(reloaded, reloaded.contains("[show] inv 9: 1x narutomod:sharinganhelmet"));
        // Shift-click puts it into storage slot 0, then back into the last hotbar slot; the yin power stays put.
        String shifted = game.run("sneak on", "click 350 244", "show", "click 350 177", "click 368 302", "sneak off", "show");
        assertTrue(shifted, shifted.contains("[show] screen slot 0: 1x narutomod:sharinganhelmet")
                && shifted.contains("[show] inv 8: 1x narutomod:sharinganhelmet") && shifted.contains("[show] inv 1: 1x dojutsu_addon:yin_power"));
    }

    @Test
    public void openForeignNeedsTwoKnownPlayers() throws Exception {
        Game game = Game.get();
        game.run("mode classic", "join Owner6", "join Foreign6");
        assertTrue(game.run("/openforeign").contains("[red] 用法: /openforeign <使用者> <原所有者>"));
        assertTrue(game.run("/openforeign Foreign6").contains("[red] 用法"));
        assertTrue(game.run("/openforeign Foreign6 Nobody6").contains("[red] 无效的玩家名或UUID"));
        assertTrue(game.run("show").contains("[show] container none"));
        UUID owner = UUID.nameUUIDFromBytes("OfflinePlayer:Owner6".getBytes(StandardCharsets.UTF_8));
        String pair = " 1 0 {ownerIdMost:" + owner.getMostSignificantBits() + "L,ownerIdLeast:" + owner.getLeastSignificantBits()
                + "L,DojutsuAddon_Registered:1b";
        game.run("give narutomod:byakuganhelmet" + pair + ",awakener_UUID:\"" + UUID.nameUUIDFromBytes(
                "OfflinePlayer:Foreign6".getBytes(StandardCharsets.UTF_8)) + "\"}", "give narutomod:rinneganhelmet" + pair + "}");
        String opened = game.run("/openforeign Foreign6 Owner6", "show");
        assertTrue(opened, opened.contains("[show] screen GuiCustomDojutsuStorage")
                && opened.contains("[show] container ContainerForeignDojutsuStorage") && !opened.contains("[red]"));
        // The pair's Byakugan (hotbar 0) goes into storage slot 0; the Rinnegan (hotbar 1, no awakener) is refused by
        // slot 1 and put back.
        String moved = game.run("click 350 302", "click 350 177", "click 368 302", "click 368 177", "click 368 302", "show");
        assertTrue(moved, moved.contains("[show] screen slot 0: 1x narutomod:byakuganhelmet")
                && moved.contains("[show] inv 1: 1x narutomod:rinneganhelmet") && !moved.contains("[show] inv 0:"));
        String reloaded = game.run("restart", "/openforeign Foreign6 " + owner, "show");
        assertTrue(reloaded, reloaded.contains("[show] screen slot 0: 1x narutomod:byakuganhelmet"));
        // Shift-click takes it out into the last hotbar slot and puts it back; the Rinnegan stays out.
        String shifted = game.run("sneak on", "click 350 177", "show", "click 494 302", "click 368 302", "sneak off", "show");
        assertTrue(shifted, shifted.contains("[show] inv 8: 1x narutomod:byakuganhelmet")
                && shifted.contains("[show] screen slot 0: 1x narutomod:byakuganhelmet") && !shifted.contains("screen slot 1:"));
    }

    @Test
    public void openWheelShowsOwnStorage() throws Exception {
        Game game = Game.get();
        // The own Sharingan goes into storage; the command syncs that storage to the client before the wheel opens.
        game.run("mode classic", "join Wheel7", "wear narutomod:sharinganhelmet", "tick 5");
        String open = game.run("/openwheel force", "show");
        assertTrue(open, open.contains("[show] screen GuiWheelMenu") && open.contains("[show] container ContainerWheelMenu"));
        String picked = game.run("click 427 310", "show", "/getdojutsustate");
        assertTrue(picked, picked.contains("Wheel menu selected: 1 modifiers: 0"));
        assertTrue(picked, picked.contains("[show] head: 1x narutomod:sharinganhelmet"));
        assertTrue(picked, picked.contains("Wheel7 的头盔瞳术状态: OPEN"));
    }
}
