// Stand-in for dojutsu_slot's WorldModeHelper (host stand-in): the world mode from config/dojutsu_slot.cfg, changeable by the host.
package com.melbelia.dojutsu_slot.util;

import java.io.File;
import java.util.Locale;

import com.melbelia.dojutsu_slot.enums.WorldMode;

import net.minecraft.world.World;
import net.minecraftforge.common.config.Configuration;

public class WorldModeHelper {
    private static WorldMode mode = WorldMode.CLASSIC;

    public static void loadConfig(File file) {
        Configuration config = new Configuration(file);
        String value = config.getString("worldMode", "general", WorldMode.CLASSIC.name(),
                "CLASSIC, OVERWORLD or DOJUTSU. In DOJUTSU mode the left/right dojutsu slots hold the eyes, otherwise the helmet does");
        mode = parse(value);
        if (config.hasChanged()) {
            config.save();
        }
    }

    public static WorldMode parse(String value) {
        try {
            return WorldMode.valueOf(value.trim().toUpperCase(Locale.ROOT));
        } catch (RuntimeException e) {
            return WorldMode.CLASSIC;
        }
    }

    /** Host console setter. */
    public static void setMode(WorldMode newMode) {
        mode = newMode == null ? WorldMode.CLASSIC : newMode;
    }

    public static WorldMode getMode(World world) {
        return mode;
    }

    public static boolean isDojutsuMode(World world) {
        return getMode(world) == WorldMode.DOJUTSU;
    }
}
