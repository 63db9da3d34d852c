// Stand-in for Minecraft 1.12.2's ITextComponent (host stand-in, not the real class): chat text with style and siblings.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent {
    /** setStyle */
    ITextComponent func_150255_a(Style style);
    /** getStyle */
    Style func_150256_b();
    /** appendText */
    ITextComponent func_150258_a(String text);
    /** appendSibling */
    ITextComponent func_150257_a(ITextComponent component);
    /** getUnformattedComponentText: this component's own text */
    String func_150261_e();
    /** getUnformattedText: own text plus siblings, no codes */
    String func_150260_c();
    /** getFormattedText: with section-sign codes */
    String func_150254_d();
    /** getSiblings */
    List<ITextComponent> func_150253_a();
    /** createCopy */
    ITextComponent func_150259_f();
}
