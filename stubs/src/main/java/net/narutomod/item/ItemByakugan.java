// Stand-in for the Naruto mod's Byakugan helmet (host stand-in, not the real class): another kekkei genkai eye the distribution can hand out.
package net.narutomod.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.narutomod.creativetab.TabModTab;

public class ItemByakugan {
    @GameRegistry.ObjectHolder("narutomod:byakuganhelmet")
    public static Item helmet = null;

    public static final ItemArmor.ArmorMaterial ENUMA = EnumHelper.addArmorMaterial("BYAKUGAN", "narutomod:byakugan_",
            1024, new int[]{2, 5, 6, 10}, 0, null, 5.0F);

    public static Item create() {
        return helmet = new Base(ENUMA).func_77655_b("byakuganhelmet").setRegistryName("narutomod", "byakuganhelmet");
    }

    public static class Base extends ItemDojutsu.Base {
        public Base(ItemArmor.ArmorMaterial material) {
            super(material);
            this.func_77637_a(TabModTab.tab);
        }

        @Override public ItemDojutsu.Type getType() { return ItemDojutsu.Type.BYAKUGAN; }
    }
}
