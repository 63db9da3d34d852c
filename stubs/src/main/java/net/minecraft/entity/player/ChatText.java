// Host stand-in helper (not a Minecraft class): the console form of a chat component, formatting codes removed, "[red] " in front of red text.
package net.minecraft.entity.player;

import net.minecraft.util.text.ITextComponent;

public final class ChatText {
    private ChatText() {}

    public static String of(ITextComponent component) {
        if (component == null) return "";
        return strip(component.func_150254_d());
    }

    /** Removes section-sign codes; text whose first colour code is red (c or 4) gets a "[red] " prefix. */
    public static String strip(String text) {
        StringBuilder sb = new StringBuilder();
        Character firstColour = null;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(i + 1));
                if (firstColour == null && sb.toString().trim().isEmpty() && "0123456789abcdef".indexOf(code) >= 0) firstColour = code;
                i++;
                continue;
            }
            sb.append(ch);
        }
        String s = sb.toString();
        return (firstColour != null && (firstColour == 'c' || firstColour == '4')) ? "[red] " + s : s;
    }
}
