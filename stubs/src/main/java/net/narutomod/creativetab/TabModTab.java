// Stand-in for the Naruto mod's TabModTab (host stand-in, not the real class): the mod's creative tab.
package net.narutomod.creativetab;

import net.minecraft.creativetab.CreativeTabs;

public class TabModTab {
    public static CreativeTabs tab = new CreativeTabs("tabnarutomod");
}
