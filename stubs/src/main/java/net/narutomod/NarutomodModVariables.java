// Stand-in for the Naruto mod's NarutomodModVariables (host stand-in, not the real class): the entity-data key names it shares.
package net.narutomod;

public class NarutomodModVariables {
    /** battle (ninja) XP, a double in the player's entity data */
    public static final String BATTLEXP = "ninjaBattleXp";
    /** world time of the last tick a dojutsu was worn, a long in entity data */
    public static final String MostRecentWornDojutsuTime = "mostRecentlyHadAnyDojutsu";
    /** chakra pool, doubles in entity data */
    public static final String CHAKRA = "chakraAmount";
    public static final String CHAKRA_MAX = "chakraMax";
}
