// Stand-in for Minecraft 1.12.2's TextComponentTranslation (host stand-in, not the real class): a lang key with %s arguments.
package net.minecraft.util.text;

import java.util.IllegalFormatException;

import net.minecraft.util.text.translation.I18n;

public class TextComponentTranslation extends TextComponentBase {
    private final String key;
    private final Object[] formatArgs;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.formatArgs = args;
        for (Object a : args) if (a instanceof ITextComponent) ((ITextComponent) a).func_150256_b().func_150221_a(func_150256_b());
    }

    /**
     * Component arguments are flattened into text; the game keeps each one as a styled child.
     */
    private String format(boolean formatted) {
        Object[] args = new Object[formatArgs.length];
        for (int i = 0; i < args.length; i++) {
            Object a = formatArgs[i];
            args[i] = !(a instanceof ITextComponent) ? String.valueOf(a)
                    : formatted ? ((ITextComponent) a).func_150254_d() + func_150256_b().func_150218_j() : ((ITextComponent) a).func_150260_c();
        }
        String pattern = I18n.func_74838_a(key);
        // On a bad pattern this returns it raw; the game retries the fallback language, then
        // throws.
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    public String func_150261_e() { return format(false); }

    @Override public ITextComponent func_150255_a(Style s) {
        super.func_150255_a(s);
        for (Object a : formatArgs) if (a instanceof ITextComponent) ((ITextComponent) a).func_150256_b().func_150221_a(s);
        return this;
    }

    @Override public String func_150254_d() {
        StringBuilder b = new StringBuilder(func_150256_b().func_150218_j()).append(format(true)).append(TextFormatting.RESET);
        for (ITextComponent c : field_150264_a) b.append(c.func_150254_d());
        return b.toString();
    }

    public ITextComponent func_150259_f() { return copyRest(new TextComponentTranslation(key, formatArgs)); }
}
