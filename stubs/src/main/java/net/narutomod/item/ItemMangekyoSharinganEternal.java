// Stand-in for the Naruto mod's Eternal Mangekyo Sharingan helmet (host stand-in, not the real class): a Mangekyo that never wears down.
package net.narutomod.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class ItemMangekyoSharinganEternal {
    @GameRegistry.ObjectHolder("narutomod:mangekyosharinganeternalhelmet")
    public static Item helmet = null;

    public static Item create() {
        return helmet = new Base(ItemMangekyoSharingan.ENUMA).func_77655_b("mangekyosharinganeternalhelmet")
                .setRegistryName("narutomod", "mangekyosharinganeternalhelmet");
    }

    public static class Base extends ItemMangekyoSharingan.Base {
        public Base(ItemArmor.ArmorMaterial material) {
            super(material);
        }

        @Override public ItemSharingan.Type getSubType() { return ItemSharingan.Type.ETERNAL; }

        @Override public boolean isEternal() { return true; }
    }
}
