// Stand-in for dojutsu_slot's DojutsuSlotContext (host stand-in): the current slot (1-4) and the dojutsu in it.
package com.melbelia.dojutsu_slot;

import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;
import com.melbelia.dojutsu_slot.util.WorldModeHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;

public class DojutsuSlotContext {
    /** 1-based: 1 left, 2 right, 3 left six-tomoe Rinnegan, 4 right six-tomoe Rinnegan. */
    private static int currentSlot = 1;

    public static int getCurrentSlot() {
        return currentSlot;
    }

    public static void setCurrentSlot(int slot) {
        if (slot >= 1 && slot <= 4) {
            currentSlot = slot;
        }
    }

    /** In dojutsu mode the stack in the current slot; otherwise the worn helmet. */
    public static ItemStack getDojutsuFromCurrentSlot(EntityPlayer player) {
        if (!WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
            return player.func_184582_a(EntityEquipmentSlot.HEAD);
        }
        return DojutsuSlotHelper.getInventory(player).func_70301_a(currentSlot - 1);
    }
}
