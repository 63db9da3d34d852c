// Stand-in for Minecraft 1.12.2's RenderHelper (host stand-in, not the real class): lighting switches that do nothing.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74518_a() { } // disableStandardItemLighting
    public static void func_74519_b() { } // enableStandardItemLighting
    public static void func_74520_c() { } // enableGUIStandardItemLighting
}
