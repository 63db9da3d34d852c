// Stand-in for Minecraft 1.12.2's Style (host stand-in, not the real class): a colour, inherited from the parent when unset.
package net.minecraft.util.text;

public class Style {
    private Style parent;
    private TextFormatting color;

    /** getColor / setColor */
    public TextFormatting func_150215_a() { return color != null ? color : parent != null ? parent.func_150215_a() : null; }
    public Style func_150238_a(TextFormatting c) { color = c; return this; }
    /** setParentStyle */
    public Style func_150221_a(Style p) { parent = p; return this; }
    /** getFormattingCode */
    public String func_150218_j() { return func_150215_a() == null ? "" : func_150215_a().toString(); }

    /** createShallowCopy (keeps the parent) */
    public Style func_150232_l() {
        Style s = new Style();
        s.parent = parent;
        s.color = color;
        return s;
    }
}
