// Stand-in for Minecraft 1.12.2's EnumActionResult (host stand-in, not the real class).
package net.minecraft.util;

public enum EnumActionResult { SUCCESS, PASS, FAIL }
