// Stand-in for Minecraft 1.12.2's EnumDifficulty (host stand-in, not the real enum).
package net.minecraft.world;

public enum EnumDifficulty {
    PEACEFUL, EASY, NORMAL, HARD;
    public int func_151525_a() { return ordinal(); }
    public static EnumDifficulty func_151523_a(int id) { return values()[id % values().length]; }
}
