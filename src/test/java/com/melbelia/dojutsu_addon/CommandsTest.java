/*
 * Drives the one shared game through Game.run, issuing each command as a joined player or, with
 * the console prefix, from the console, and checks the printed replies. Because every test class
 * uses the same game, each test joins players with names of its own. The nbt test depends on a
 * cache that /nbt fills and that page, list, get, save and clear then read, so its steps must keep
 * their order.
 */
package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The diagnostic and awakening commands, typed by players and at the console. */
public class CommandsTest {
    /** Awakens until the Naruto mod's distribution hands out a Sharingan (its other choice is the Byakugan). */
    private static String awakenSharingan(Game game, String name, int xp) throws Exception {
        // join makes the name the acting player, and xp sets its battle XP. The XP decides which
        // Sharingan stage the awakening gives.
        game.run("join " + name, "xp " + xp);
        // A run may hand out the Byakugan instead, so the loop retries. The 60-run bound makes a
        // distribution that never yields a Sharingan fail rather than hang.
        for (int i = 0; i < 60; i++) {
            String out = game.run("/awakekekkeigenkai");
            // Every awakening, whichever eye it gives, must print the success line naming the
            // player, so a refusal fails here instead of looping on.
            assertTrue(out, out.contains("已为 " + name + " 觉醒血继限界！"));
            // Returns the output of the run that gave the Sharingan, so the caller can check which
            // stage it was.
            if (out.contains("Sharingan")) return out;
        }
        // Reached only after 60 runs with no Sharingan.
        throw new AssertionError("no Sharingan handed out to " + name);
    }

    @Test
    public void awakeKekkeiGenkaiGivesTomoeByBattleXp() throws Exception {
        Game game = Game.get();
        // Default thresholds: 499 is below 500, so one tomoe; 500 and 749 lie in [500, 750), so
        // two tomoe; 750 reaches the full Sharingan.
        assertTrue(awakenSharingan(game, "Kg499", 499).contains("awakens: One-Tomoe Sharingan"));
        assertTrue(awakenSharingan(game, "Kg500", 500).contains("awakens: Two-Tomoe Sharingan"));
        assertTrue(awakenSharingan(game, "Kg749", 749).contains("awakens: Two-Tomoe Sharingan"));
        assertTrue(awakenSharingan(game, "Kg750", 750).contains("awakens: Sharingan"));
        // Rejoining Kg500 makes it the actor again, so show lists its inventory, where the
        // awakened helmet sits tagged with its owner's name.
        String inv = game.run("join Kg500", "show");
        assertTrue(inv, inv.contains("dojutsu_addon:sharingan_two_tomoe_helmet") && inv.contains("ownerName:\"Kg500\""));
        // The console form takes the target's name; the console gets the success line and the
        // target gets its own chat line.
        String other = game.run("console /awakekekkeigenkai Kg499");
        assertTrue(other, other.contains("[console] 已为 Kg499 觉醒血继限界！") && other.contains("[chat Kg499] 你已觉醒血继限界！"));
    }

    @Test
    public void getDojutsuStatePrintsStates() throws Exception {
        Game game = Game.get();
        // With no side argument all three states print, and a freshly joined player is CLOSED on
        // every side.
        String all = game.run("join Gds", "/getdojutsustate");
        assertTrue(all, all.contains("Gds 的头盔瞳术状态: CLOSED") && all.contains("Gds 的左眼瞳术状态: CLOSED")
                && all.contains("Gds 的右眼瞳术状态: CLOSED"));
        // Naming a side prints only that state, so the helmet line must be absent.
        String one = game.run("console /getdojutsustate Gds right");
        assertTrue(one, one.contains("[console] Gds 的右眼瞳术状态: CLOSED") && !one.contains("头盔"));
        // An unknown side name gives the usage error.
        String bad = game.run("/getdojutsustate Gds nose");
        assertTrue(bad, bad.contains("[red] Usage: 无效的眼睛类型"));
    }

    @Test
    public void testDojutsuNbtListsEntityData() throws Exception {
        Game game = Game.get();
        // Two ticks after wearing the Naruto mod helmet let its entity tags be written before the
        // dump reads them.
        String out = game.run("join Tdn", "wear narutomod:sharinganhelmet", "tick 2", "/testdojutsunbt");
        assertTrue(out, out.contains("=== 玩家 Tdn 的NBT数据 ===") && out.contains("根标签: mostRecentlyHadAnyDojutsu = ")
                && out.contains("根标签: chakraCharging = 0b") && out.contains("找到目标标签! mostRecentlyHadAnyDojutsu = ")
                && out.contains("  - chakraCharging = 0b") && !out.contains("[red]"));
        String console = game.run("console /testdojutsunbt Tdn");
        assertTrue(console, console.contains("[console] 根标签: mostRecentlyHadAnyDojutsu = "));
    }

    @Test
    public void removeDojutsuNbtRemovesOneTag() throws Exception {
        Game game = Game.get();
        // The helmet is put on and then replaced by air before the removal.
        String out = game.run("join Rdn", "wear narutomod:sharinganhelmet", "tick 2", "wear minecraft:air", "/removedojutsunbt");
        assertTrue(out, out.contains("✓ 成功删除玩家 Rdn 的Dojutsu相关NBT标签") && out.contains("删除的标签: 值: "));
        String after = game.run("/testdojutsunbt");
        // Only the tag goes; the player's own save data is not written into the entity data.
        assertFalse(after, after.contains("mostRecentlyHadAnyDojutsu") || after.contains("根标签: Health"));
        // A second removal finds no tag and reports an error instead of a success.
        assertTrue(game.run("/removedojutsunbt").contains("[red] ✗ 未找到Dojutsu相关的NBT标签"));
    }

    @Test
    public void nbtPagesListGetSaveClearAndCompletion() throws Exception {
        Game game = Game.get();
        // xp 10 gives a known leaf, ForgeData.ninjaBattleXp = 10.0d, for the lookups that follow.
        String p1 = game.run("join Nbx", "xp 10", "/nbt Nbx");
        assertTrue(p1, p1.contains("=== Nbx 的NBT数据 (第1页) ===") && p1.contains("ForgeData: {...}"));
        // Keys come sorted by name: DeathTime, then Health, then XpLevel.
        assertTrue(p1, p1.indexOf("DeathTime:") < p1.indexOf("Health:") && p1.indexOf("Health:") < p1.indexOf("XpLevel:"));
        String p2 = game.run("/nbt page 2");
        // Page 2 holds later keys such as playerGameType and none of page 1's, such as Health.
        assertTrue(p2, p2.contains("(第2页)") && p2.contains("playerGameType: 0") && !p2.contains("Health:"));
        String list = game.run("/nbt list ForgeData");
        assertTrue(list, list.contains("个子标签:") && list.contains("  ninjaBattleXp"));
        // A dotted path walks into the compound and prints the leaf with its full path.
        assertTrue(game.run("/nbt list ForgeData.ninjaBattleXp").contains("ForgeData.ninjaBattleXp: 10.0d"));
        // get takes a bare key and still prints the nested path, so it searches below the root.
        assertTrue(game.run("/nbt get ninjaBattleXp").contains("ForgeData.ninjaBattleXp: 10.0d"));
        // Another player's data is what page/list/get read next, also at the console.
        String other = game.run("join Nby", "/nbt Nbx", "/nbt page 2", "/nbt list ForgeData.ninjaBattleXp", "console /nbt Nbx", "console /nbt page 1", "join Nbx");
        assertTrue(other, other.contains("ForgeData.ninjaBattleXp: 10.0d") && other.contains("[console] ForgeData: {...}") && !other.contains("[red]")
                && other.contains("[chat Nby] === Nbx 的NBT数据 (第2页) ==="));
        String save = game.run("/nbt save");
        // 11 is the length of the marker text, 3 Latin letters, 6 Han characters, a colon and a
        // space; the path runs to the end of that line.
        String path = save.substring(save.indexOf("NBT数据已保存到: ") + 11).split("\n")[0].trim();
        File dump = new File(path);
        // The dump goes into an nbt_dumps folder, named after the player plus an 8-digit and a
        // 6-digit number group.
        assertTrue(path, dump.getParentFile().getName().equals("nbt_dumps") && dump.getName().matches("Nbx_\\d{8}_\\d{6}\\.nbt"));
        assertTrue(new String(Files.readAllBytes(dump.toPath()), StandardCharsets.UTF_8).contains("ninjaBattleXp:10.0d"));
        // The file and then its folder are removed; the folder delete works only once it is empty.
        dump.delete();
        dump.getParentFile().delete();
        assertTrue(game.run("/nbt clear").contains("已清除缓存"));
        // After clear, paging has no data to read.
        assertTrue(game.run("/nbt page 1").contains("[red] 没有缓存的NBT数据"));
        // Each alias must open page 1 of Nbx's data, with self standing for the sender.
        for (String alias : new String[] {"/nbtdata self", "/checknbt", "/viewnbt Nbx"})
            assertTrue(alias, game.run(alias).contains("=== Nbx 的NBT数据 (第1页) ==="));
        // Completion offers command names by prefix, subcommands, online player names, and tag
        // keys from the cached data.
        assertTrue(game.run("tab /nb").contains("[tab] nbt nbtdata"));
        assertTrue(game.run("tab /nbt s").contains("[tab] self save"));
        assertTrue(game.run("tab /nbt N").contains("Nbx"));
        assertTrue(game.run("tab /nbt get Hea").contains("[tab] Health"));
    }

    @Test
    public void commandErrorPaths() throws Exception {
        Game game = Game.get();
        game.run("join Err");
        assertTrue(game.run("console /awakekekkeigenkai").contains("[console] [red] 命令只能由玩家执行或指定玩家"));
        assertTrue(game.run("console /getdojutsustate").contains("[console] [red] Usage: 控制台必须指定玩家名"));
        assertTrue(game.run("console /testdojutsunbt").contains("[console] [red] 控制台必须指定玩家"));
        assertTrue(game.run("console /removedojutsunbt").contains("[console] [red] 控制台必须指定玩家"));
        assertTrue(game.run("/getdojutsustate Nobody").contains("[red] Player 'Nobody' cannot be found"));
        assertTrue(game.run("console /nbt").contains("[console] [red] 控制台无法使用此命令"));
        assertTrue(game.run("/nbt Nobody").contains("[red] 玩家 Nobody 不存在或不在线"));
        // No /nbt has run as Err yet, so there is no cache to list.
        assertTrue(game.run("/nbt list ForgeData").contains("[red] 没有缓存的NBT数据"));
        // Fills Err's cache, so the page checks below reach page validation instead of the
        // no-cache error.
        game.run("/nbt");
        // 0 is below the first page, 3 is past the pages of Err's dump, and x is not a number.
        for (String page : new String[] {"0", "3", "x"})
            assertTrue(page, game.run("/nbt page " + page).contains("[red] 无效的页码"));
        assertTrue(game.run("/nbt page").contains("[red] 请指定页码"));
        assertTrue(game.run("/nbt list Nope.x").contains("[red] 标签 Nope.x 不存在"));
        assertTrue(game.run("/nbt get zzz").contains("[red] 标签 zzz 不存在"));
    }
}
