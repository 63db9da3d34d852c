// Stand-in for Forge 1.12.2's FMLPreInitializationEvent (host stand-in, not the real class): per-mod log and suggested config file.
package net.minecraftforge.fml.common.event;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraftforge.fml.common.Loader;

public class FMLPreInitializationEvent extends FMLStateEvent {
    private final String modId;
    private final File configDir;

    /** host: one event per mod; configDir is the game's config folder. */
    public FMLPreInitializationEvent(String modId, File configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    public FMLPreInitializationEvent(String modId) {
        this(modId, Loader.instance().getConfigDir());
    }

    public Logger getModLog() {
        return LogManager.getLogger(modId);
    }

    public File getModConfigurationDirectory() {
        return configDir;
    }

    public File getSuggestedConfigurationFile() {
        return new File(configDir, modId + ".cfg");
    }
}
