// Stand-in for Minecraft 1.12.2's SoundCategory (host stand-in, not the real class).
package net.minecraft.util;

public enum SoundCategory {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE;}
