// Stand-in for Minecraft 1.12.2's ScaledResolution (host stand-in, not the real class): GUI size from display size and scale.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;
    private final int scaleFactor;

    public ScaledResolution(Minecraft mc) {
        int w = mc.field_71443_c;
        int h = mc.field_71440_d;
        int limit = mc.field_71474_y.field_74335_Z == 0 ? 1000 : mc.field_71474_y.field_74335_Z;
        int f = 1;
        while (f < limit && w / (f + 1) >= 320 && h / (f + 1) >= 240) f++;
        scaleFactor = f;
        scaledWidth = (int) Math.ceil((double) w / f);
        scaledHeight = (int) Math.ceil((double) h / f);
    }

    public int func_78326_a() {
        return scaledWidth;
    }

    public int func_78328_b() {
        return scaledHeight;
    }

    public int func_78325_e() {
        return scaleFactor;
    }
}
