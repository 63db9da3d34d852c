// Stand-in for the Naruto mod's ItemSageStaff (host stand-in, not the real class): the Sage of Six Paths' staff, a plain held item.
package net.narutomod.item;

import net.minecraft.item.Item;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.narutomod.creativetab.TabModTab;

public class ItemSageStaff {
    @GameRegistry.ObjectHolder("narutomod:sage_staff")
    public static Item block = null;

    public static Item create() {
        return block = new Item().func_77625_d(1).func_77637_a(TabModTab.tab).func_77655_b("sage_staff").setRegistryName("narutomod", "sage_staff");
    }
}
