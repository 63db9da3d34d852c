/*
 * Checks that the game host loads every part of the add-on: mixins, the config file, network
 * channels, registries, event handlers, key bindings, textures and commands. Each check sends a
 * command through Game and searches the returned text, and count gives exact totals where a
 * registry must hold a fixed number of entries.
 */
package com.melbelia.dojutsu_addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The host loads the mod as Forge with MixinBooter would. */
public class LoadingTest {
    /**
     * Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
     * counts: "a:b:" split on ":" gives 3 pieces, so 2 matches. Pattern.quote stops ':' or '.'
     * from acting as regex syntax.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void loadsEveryPartOfTheMod() throws Exception {
        Game game = Game.get();
        String mixins = game.run("list mixins");
        // The "." prefix and " -> " suffix tie each name to a whole simple class name, so a name
        // that merely ends another one cannot pass.
        for (String m : new String[] {"MixinProcedureBasicNinjaSkills", "MixinProcedureKGDistribution",
                "MixinProcedureSharinganHelmetTickEvent", "MixinProcedureUtils", "MixinProcedureWhiteZetsuFleshFoodEaten",
                "MixinItemScarletEyesPlayerHook", "MixinItemSharinganLeftPlayerHook", "MixinItemSharinganRightPlayerHook",
                "MixinTrackerPlayerHook", "MixinEntityKingOfHellEntityCustom", "MixinProcedureChibakuTenseiOnKeyPressed",
                "MixinProcedureMeteorStrike", "MixinProcedureOuterPath", "MixinProcedureShinraTenseiOnKeyPressed"})
            assertTrue(m, mixins.contains("." + m + " -> "));
        assertTrue(game.all().contains("Pre-initializing Dojutsu Add-on"));
        // The config is read straight from the game directory, so the check proves the file was
        // written to disk with its defaults, not just held in memory.
        String cfg = new String(Files.readAllBytes(new File(game.dir, "config/dojutsu_addon.cfg").toPath()), StandardCharsets.UTF_8);
        assertTrue(cfg, cfg.contains("I:XP_TWO_TOMOE=500") && cfg.contains("B:disableSharinganAwakening=false"));
        String channels = game.run("list channels");
        // Channels 0 to 7 must each be listed; the trailing space keeps "1" from matching "10".
        for (int i = 0; i < 8; i++) assertTrue(channels, channels.contains("[list] dojutsu_addon " + i + " "));
        String items = game.run("list items");
        // The whole item list is the failure message, so a wrong count shows which items were
        // registered.
        assertEquals(items, 7, count(items, "[list] dojutsu_addon:"));
        assertTrue(game.run("list blocks").contains("dojutsu_addon:spiritual_water"));
        assertTrue(game.run("list entities").contains("dojutsu_addon:ootutuki_hagoromo"));
        assertEquals(3, count(game.run("list sounds"), "[list] dojutsu_addon:"));
        assertTrue(game.run("list models").contains("forge:fluid#fluid=water"));
        assertTrue(game.run("list gui").contains("client.GuiHandler"));
        String handlers = game.run("list handlers");
        // The "\n" after each name ends the match, so only the full class name counts.
        for (String h : new String[] {"BlindnessPreventionHandler", "DojutsuEvolutionHandler", "EquipmentEventHandler",
                "ReincarnationHandler", "RinneganAwakeningHandler", "CapabilityAttachHandler", "HelmetEquipHandler",
                "DojutsuStateHandler", "MangekyoRestoreLightHandler", "PlayerDataHandler", "KeyHandler",
                "DurabilityShaderHandler", "KeyPressEventHandler"})
            assertTrue(h, handlers.contains("." + h + "\n"));
        assertEquals(10, count(game.run("list keys"), "[list] key.dojutsu_addon."));
        String textures = game.run("list textures");
        assertTrue(textures, textures.contains("rinnesharinganhelmet_tomoe.png") && textures.contains("rinneganhelmet_tomoe.png"));
        // Wearing the helmet checks that the tomoe texture is actually chosen for the worn item,
        // not just loaded.
        String worn = game.run("join Loader", "wear dojutsu_addon:rinnegan_tomoe_helmet", "show");
        assertTrue(worn, worn.contains("texture dojutsu_addon:textures/models/armor/rinneganhelmet_tomoe.png"));
        String commands = game.run("list commands");
        for (String c : new String[] {"openenderchest", "openwheel", "awakekekkeigenkai", "nbt", "testdojutsunbt",
                "removedojutsunbt", "getdojutsustate", "evolvemangekyo", "openforeign"})
            assertTrue(c, commands.contains("[list] " + c + "\n"));
    }
}
