// Stand-in for Minecraft 1.12.2's CreativeTabs (host stand-in, not the real class): a named item tab (nothing displays it).
package net.minecraft.creativetab;

public class CreativeTabs {
    private final String field_78034_o;

    public CreativeTabs(String label) { this.field_78034_o = label; }
}
