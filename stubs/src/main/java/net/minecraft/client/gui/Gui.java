// Stand-in for Minecraft 1.12.2's Gui (host stand-in, not the real class): draw calls only recorded in drawLog, nothing drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class Gui {
    /** What was "drawn" since the host last cleared it (rects, text, tooltips); capped. */
    public static final List<String> drawLog = new ArrayList<>();
    private static final int LOG_CAP = 2000;

    protected float field_73735_i;

    public static void record(String what) {
        synchronized (drawLog) {
            if (drawLog.size() >= LOG_CAP) drawLog.remove(0);
            drawLog.add(what);
        }
    }

    public static List<String> takeDrawLog() {
        synchronized (drawLog) {
            List<String> out = new ArrayList<>(drawLog);
            drawLog.clear();
            return out;
        }
    }

    /** drawRect */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        record(String.format("rect %d,%d..%d,%d #%08X", left, top, right, bottom, color));
    }

    /** drawGradientRect */
    protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor) {
        record(String.format("gradient %d,%d..%d,%d #%08X..#%08X", left, top, right, bottom, startColor, endColor));
    }
}
