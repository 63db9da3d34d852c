// Stand-in for Minecraft 1.12.2's GlStateManager (host stand-in, not the real class): GL state calls that do nothing.
package net.minecraft.client.renderer;

public class GlStateManager {
    public enum LogicOp { AND, AND_INVERTED, AND_REVERSE, CLEAR, COPY, COPY_INVERTED, EQUIV, INVERT, NAND, NOOP, NOR, OR,
        OR_INVERTED, OR_REVERSE, SET, XOR }

    public static void func_179094_E() { } // pushMatrix
    public static void func_179121_F() { } // popMatrix
    public static void func_179109_b(float x, float y, float z) { } // translate
    public static void func_179114_b(float angle, float x, float y, float z) { } // rotate
    public static void func_179152_a(float x, float y, float z) { } // scale
    public static void func_179145_e() { } // enableLighting
    public static void func_179140_f() { } // disableLighting
    public static void func_179091_B() { } // enableRescaleNormal
    public static void func_179141_d() { } // enableAlpha
    public static void func_179118_c() { } // disableAlpha
    public static void func_179115_u() { } // enableColorLogic
    public static void func_179134_v() { } // disableColorLogic
    public static void func_187422_a(LogicOp op) { } // colorLogicOp
    public static void func_179147_l() { } // enableBlend
    public static void func_179084_k() { } // disableBlend
    public static void func_179131_c(float r, float g, float b, float a) { } // color
}
