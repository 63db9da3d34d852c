package com.melbelia.dojutsu_addon.handler;

import com.melbelia.dojutsu_addon.ModConfig;
import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;
import com.melbelia.dojutsu_slot.util.WorldModeHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * EquipmentEventHandler.java
 * 一勾玉/二勾玉写轮眼的战斗处理。
 * Equip and slot changes are HelmetEquipHandler's; this class only answers attacks on a player
 * wearing the one- or two-tomoe Sharingan (the helmet, or the left/right slot in dojutsu mode).
 * The entity flag sharingan_evade_mode (toggled by PacketSwitchMode) picks the behaviour:
 * true is "immune" (attacks dealing at most MISS_* are ignored), false is "evade" (an EVADE_*
 * chance to avoid the attack): the helmet rolls it in its own onAttackEvent, which the Naruto mod
 * calls for the worn helmet, so this class rolls only for the slot eyes in dojutsu mode.
 */
public class EquipmentEventHandler {

    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        if (player.field_70170_p.field_72995_K) return;
        // Only attacks that come from an entity can be seen coming.
        if (event.getSource().func_76346_g() == null) return;

        int tomoe = getWornTomoeLevel(player);
        if (tomoe == 0) return;

        if (player.getEntityData().func_74767_n("sharingan_evade_mode")) {
            // Immune mode: e.g. with MISS_ONE_TOMOE = 5, a 4-damage hit is ignored, a 6-damage hit
            // lands in full.
            float missDamage = tomoe == 2 ? ModConfig.MISS_TWO_TOMOE : ModConfig.MISS_ONE_TOMOE;
            if (event.getAmount() <= missDamage) {
                event.setCanceled(true);
            }
        } else if (WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
            // Evade mode: nextFloat is in [0, 1), so a chance of 0 never evades and 1 always does.
            float evadeChance = tomoe == 2 ? ModConfig.EVADE_TWO_TOMOE : ModConfig.EVADE_ONE_TOMOE;
            if (player.func_70681_au().nextFloat() < evadeChance) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * 2 for a worn two-tomoe, 1 for a one-tomoe, 0 for neither; with one of each in the two
     * slots, the two-tomoe counts.
     */
    private int getWornTomoeLevel(EntityPlayer player) {
        int level = getTomoeLevel(player.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b());
        if (WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
            level = Math.max(getTomoeLevel(DojutsuSlotHelper.getLeftDojutsu(player).func_77973_b()),
                    getTomoeLevel(DojutsuSlotHelper.getRightDojutsu(player).func_77973_b()));
        }
        return level;
    }

    private int getTomoeLevel(Item item) {
        if (item == ItemInit.SHARINGAN_TWO_TOMOE) return 2;
        if (item == ItemInit.SHARINGAN_ONE_TOMOE) return 1;
        return 0;
    }
}
