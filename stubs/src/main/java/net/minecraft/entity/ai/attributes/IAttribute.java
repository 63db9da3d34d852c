// Stand-in for Minecraft 1.12.2's IAttribute (host stand-in, not the real class): a named attribute with default and range.
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
    String func_111108_a();
    double func_111109_a(double value);
    double func_111110_b();
}
