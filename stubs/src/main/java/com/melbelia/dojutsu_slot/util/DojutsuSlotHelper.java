// Stand-in for dojutsu_slot's DojutsuSlotHelper (host stand-in): reads a player's dojutsu slots (client copy on the client side).
package com.melbelia.dojutsu_slot.util;

import com.melbelia.dojutsu_slot.DojutsuSlot;
import com.melbelia.dojutsu_slot.DojutsuSlotContext;
import com.melbelia.dojutsu_slot.api.texture.DojutsuTextureAPI;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.narutomod.item.ItemDojutsu;

public class DojutsuSlotHelper {
    public static final int LEFT = 0, RIGHT = 1, LEFT_TOMOE = 2, RIGHT_TOMOE = 3;

    public static IInventory getInventory(EntityPlayer player) {
        return player.field_70170_p.field_72995_K
                ? DojutsuSlot.invMan.getDojutsuSlotInventoryClient(player.func_110124_au())
                : DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
    }

    public static ItemStack getLeftDojutsu(EntityPlayer player) {
        return getInventory(player).func_70301_a(LEFT);
    }

    public static ItemStack getRightDojutsu(EntityPlayer player) {
        return getInventory(player).func_70301_a(RIGHT);
    }

    public static ItemStack getLeftTomoeRinnegan(EntityPlayer player) {
        return getInventory(player).func_70301_a(LEFT_TOMOE);
    }

    public static ItemStack getRightTomoeRinnegan(EntityPlayer player) {
        return getInventory(player).func_70301_a(RIGHT_TOMOE);
    }

    /** The eye a jutsu uses: outside dojutsu mode the helmet; inside it the current slot (1/2) if filled, else left, else right. */
    public static ItemStack selectDojutsuForJutsu(EntityPlayer player) {
        if (!WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
            return player.func_184582_a(EntityEquipmentSlot.HEAD);
        }
        return pick(getInventory(player), LEFT, RIGHT);
    }

    /** The six-tomoe Rinnegan a jutsu uses: outside dojutsu mode the helmet; inside it the current slot (3/4) if filled, else slot 2, else slot 3. */
    public static ItemStack selectRinneganTomoeForJutsu(EntityPlayer player) {
        if (!WorldModeHelper.isDojutsuMode(player.field_70170_p)) {
            return player.func_184582_a(EntityEquipmentSlot.HEAD);
        }
        return pick(getInventory(player), LEFT_TOMOE, RIGHT_TOMOE);
    }

    private static ItemStack pick(IInventory inv, int first, int second) {
        int current = DojutsuSlotContext.getCurrentSlot() - 1;
        if ((current == first || current == second) && !inv.func_70301_a(current).func_190926_b()) {
            return inv.func_70301_a(current);
        }
        ItemStack a = inv.func_70301_a(first);
        return !a.func_190926_b() ? a : inv.func_70301_a(second);
    }

    /** A Naruto mod dojutsu, or an item with eye textures registered through DojutsuTextureAPI. */
    public static boolean isDojutsuItem(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;
        return stack.func_77973_b() instanceof ItemDojutsu.Base || !DojutsuTextureAPI.getTextures(stack).isEmpty();
    }
}
