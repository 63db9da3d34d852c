// Stand-in for Minecraft 1.12.2's EnumFacing (host stand-in, not the real class): the six directions.
package net.minecraft.util;

public enum EnumFacing { DOWN, UP, NORTH, SOUTH, WEST, EAST }
