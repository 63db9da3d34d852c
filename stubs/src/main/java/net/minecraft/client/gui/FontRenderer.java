// Stand-in for Minecraft 1.12.2's FontRenderer (host stand-in, not the real class): fixed 6 px per character, 9 px lines.
package net.minecraft.client.gui;

public class FontRenderer {
    public static final int CHAR_WIDTH = 6;
    public int field_78288_b = 9;

    /** getStringWidth: 6 px for each shown character (formatting codes "\u00a7x" take no space). */
    public int func_78256_a(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            w += CHAR_WIDTH;
        }
        return w;
    }

    /** drawString: records the text; returns the x after it. */
    public int func_78276_b(String text, int x, int y, int color) {
        Gui.record(String.format("text \"%s\" at %d,%d #%06X", text, x, y, color & 0xFFFFFF));
        return x + func_78256_a(text);
    }

    /** drawStringWithShadow */
    public int func_175063_a(String text, float x, float y, int color) {
        return func_78276_b(text, (int) x, (int) y, color);
    }
}
