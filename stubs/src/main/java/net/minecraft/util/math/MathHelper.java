// Stand-in for Minecraft 1.12.2's MathHelper (host stand-in, not the real class): small numeric helpers.
package net.minecraft.util.math;

public class MathHelper {
    /** floor */
    public static int func_76128_c(double d) { return (int) Math.floor(d); }
}
