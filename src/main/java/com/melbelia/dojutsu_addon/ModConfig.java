/*
 * Loads the add-on's Forge configuration file into public static fields that other code reads
 * directly. init must run first, since it creates the Configuration that syncConfig reads from.
 * syncConfig then fills every field and writes the file back only when an entry changed. Until
 * then the int and float fields hold zero and the booleans hold their initial values.
 */
package com.melbelia.dojutsu_addon;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class ModConfig {
    private static Configuration config;

    // Evolution settings
    public static int XP_ONE_TOMOE;
    public static int XP_TWO_TOMOE;
    public static int XP_THREE_TOMOE;

    // Combat settings
    public static float EVADE_ONE_TOMOE;
    public static float EVADE_TWO_TOMOE;
    public static float MISS_ONE_TOMOE;
    public static float MISS_TWO_TOMOE;

    public static boolean disableSharinganAwakening = false;
    public static boolean disableSharinganEvolution = false;
    public static boolean allowHardnessMinusOne = true;

    // 在 FMLPreInitializationEvent 中调用
    public static void init(FMLPreInitializationEvent event) {
        config = new Configuration(event.getSuggestedConfigurationFile());
        syncConfig();
    }

    public static void syncConfig() {
        disableSharinganAwakening = config.getBoolean(
            "disableSharinganAwakening", "features", false, 
            "禁用写轮眼觉醒处理。\n如果其他模组已经添加了一二勾玉写轮眼，请启用此选项以防止冲突。"
        );

        disableSharinganEvolution = config.getBoolean(
            "disableSharinganEvolution", "features", false, 
            "禁用写轮眼进阶处理。\n如果其他模组已经添加了一二勾玉写轮眼，请启用此选项以防止冲突。"
        );
        
        // Evolution
        String cat = "evolution";
        // Forge clamps values outside the given range, so an XP_ONE_TOMOE of 20000 in the file is
        // read as 10000, and a missing entry is created with the default 300.
        XP_ONE_TOMOE = config.getInt("XP_ONE_TOMOE", cat, 300, 0, 10000, "Experience required for One-Tomoe Sharingan");
        XP_TWO_TOMOE = config.getInt("XP_TWO_TOMOE", cat, 500, 0, 10000, "Experience required for Two-Tomoe Sharingan");
        XP_THREE_TOMOE = config.getInt("XP_THREE_TOMOE", cat, 750, 0, 10000, "Experience required for Three-Tomoe Sharingan");

        // Abilities
        cat = "abilities";
        // The file keys are DODGE_ONE_TOMOE and DODGE_TWO_TOMOE even though the fields are named
        // EVADE; renaming a key would make existing files fall back to the default value.
        EVADE_ONE_TOMOE = config.getFloat("DODGE_ONE_TOMOE", cat, 0.20f, 0.0f, 1.0f, "Evade chance for One-Tomoe Sharingan");
        EVADE_TWO_TOMOE = config.getFloat("DODGE_TWO_TOMOE", cat, 0.40f, 0.0f, 1.0f, "Evade chance for Two-Tomoe Sharingan");
        MISS_ONE_TOMOE = config.getFloat("MISS_ONE_TOMOE", cat, 5.00f, 0.0f, 1000.0f, "Evade damage  for One-Tomoe Sharingan");
        MISS_TWO_TOMOE = config.getFloat("MISS_TWO_TOMOE", cat, 20.00f, 0.0f, 1000.0f, "Evade damage  for Two-Tomoe Sharingan");
        
        allowHardnessMinusOne = config.getBoolean("allowHardnessMinusOne", "abilities", true, "是否允许天手力与硬度为 -1 的方块（如基岩）交换。");

        // On first run the entries just added count as changes, so the file is written with
        // defaults; an unchanged file is not rewritten.
        if (config.hasChanged()) {
            config.save();
        }
    }
}
