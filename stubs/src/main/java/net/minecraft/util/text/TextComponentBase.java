// Stand-in for Minecraft 1.12.2's TextComponentBase (host stand-in, not the real class): siblings, style inheritance, text assembly.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game's class, this defines no equals or hashCode, so components compare by identity.
 */
public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> field_150264_a = new ArrayList<>();
    private Style style;

    public ITextComponent func_150257_a(ITextComponent c) {
        c.func_150256_b().func_150221_a(func_150256_b());
        field_150264_a.add(c);
        return this;
    }
    public ITextComponent func_150258_a(String text) { return func_150257_a(new TextComponentString(text)); }
    public List<ITextComponent> func_150253_a() { return field_150264_a; }

    public ITextComponent func_150255_a(Style s) {
        style = s;
        for (ITextComponent c : field_150264_a) c.func_150256_b().func_150221_a(s);
        return this;
    }
    public Style func_150256_b() {
        if (style == null) func_150255_a(new Style());
        return style;
    }

    public String func_150260_c() {
        StringBuilder b = new StringBuilder(func_150261_e());
        for (ITextComponent c : field_150264_a) b.append(c.func_150260_c());
        return b.toString();
    }
    public String func_150254_d() {
        StringBuilder b = new StringBuilder();
        String own = func_150261_e();
        if (!own.isEmpty()) b.append(func_150256_b().func_150218_j()).append(own).append(TextFormatting.RESET);
        for (ITextComponent c : field_150264_a) b.append(c.func_150254_d());
        return b.toString();
    }

    /** copies style and siblings onto a fresh component of the same kind */
    protected ITextComponent copyRest(TextComponentBase to) {
        to.func_150255_a(func_150256_b().func_150232_l());
        for (ITextComponent c : field_150264_a) to.func_150257_a(c.func_150259_f());
        return to;
    }

    /**
     * The game's components list text, siblings and style here; this prints only the class name
     * and plain text.
     */
    @Override public String toString() { return getClass().getSimpleName() + "{" + func_150260_c() + "}"; }
}
