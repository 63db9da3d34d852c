// Stand-in for anbubingobook's ModConfig (host stand-in): the solo_MS switch (solo Mangekyo awakening by the wolf kill).
package net.mcreator.anbubingobook;

public class ModConfig {
    public static boolean solo_MS = true;
}
