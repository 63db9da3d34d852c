package com.melbelia.dojutsu_addon.procedure;

import com.melbelia.dojutsu_addon.item.ItemRinneganTomoe;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

/**
 * Armor tick of the six-tomoe Rinnegan helmet, run from ItemRinneganTomoe.onArmorTick.
 * Worn together with the Naruto mod's Rinnegan body and legs (ItemRinneganTomoe.body / legs),
 * the full set gives its wearer Resistance II.
 */
public class ProcedureRinneganTomoeHelmetTickEvent {

    public static void executeProcedure(Map<String, Object> dependencies) {
        EntityPlayer entity = (EntityPlayer) dependencies.get("entity");
        World world = (World) dependencies.get("world");
        if (world.field_72995_K) return;

        // Refreshed once a second for 40 ticks, so the effect never runs out while the set is
        // worn and ends within 2 seconds once a piece comes off.
        if (entity.field_70173_aa % 20 != 0) return;

        if (entity.func_184582_a(EntityEquipmentSlot.CHEST).func_77973_b() == ItemRinneganTomoe.body
                && entity.func_184582_a(EntityEquipmentSlot.LEGS).func_77973_b() == ItemRinneganTomoe.legs) {
            entity.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 40, 1, false, false));
        }
    }
}
