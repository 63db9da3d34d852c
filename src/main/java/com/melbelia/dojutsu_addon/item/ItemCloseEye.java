/*
 * Dojutsu armor item that always renders with the closed-eyes texture and reports no dojutsu type,
 * because getType returns null.
 */
package com.melbelia.dojutsu_addon.item;

import net.minecraft.entity.Entity;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.narutomod.item.ItemDojutsu;

public class ItemCloseEye extends ItemDojutsu.Base {

    public ItemCloseEye(ItemArmor.ArmorMaterial material) {
        super(material);
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        return "dojutsu_addon:textures/models/armor/closeeyes.png";
    }

    @Override
    public ItemDojutsu.Type getType() {
        return null;
    }
}
