// Stand-in for Minecraft 1.12.2's TextComponentString (host stand-in, not the real class): literal chat text.
package net.minecraft.util.text;

public class TextComponentString extends TextComponentBase {
    private final String text;

    public TextComponentString(String text) { this.text = text; }

    public String func_150261_e() { return text; }
    public ITextComponent func_150259_f() { return copyRest(new TextComponentString(text)); }
}
