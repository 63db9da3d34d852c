/*
 * Static helpers read and write addon-specific keys in an item stack's NBTTagCompound: a
 * registered flag, an original slot number, a dojutsu state string, and the awakener's UUID and
 * name. Each writer skips a stack for which func_190926_b is true. It takes the existing compound
 * from func_77978_p, or builds a new one when that is null, sets its key and stores the compound
 * back with func_77982_d. Readers return a fallback (false, -1 or null) when the stack check fails
 * or the key is missing. Both removers drop the whole compound once it has no keys left.
 */
package com.melbelia.dojutsu_addon.util;

import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class NBTUtils {
    // Tags personalizadas para lógica do addon
    public static final String REGISTERED_TAG = "DojutsuAddon_Registered";
    /**
     * Holds an int slot index; getOriginalSlot uses -1 to mean not set, so a stored -1 reads back
     * the same as no tag at all.
     */
    public static final String ORIGINAL_SLOT_TAG = "DojutsuAddon_OriginalSlot";

    // Tags de quem despertou o dojutsu
    public static final String AWAKENER_UUID_TAG = "awakener_UUID";
    public static final String AWAKENER_NAME_TAG = "awakener_name";

    // --- Funções para REGISTRAR itens ---
    public static void addRegisteredTag(ItemStack stack) {
        if (!stack.func_190926_b()) {
            NBTTagCompound nbt = stack.func_77978_p();
            if (nbt == null) {
                nbt = new NBTTagCompound();
            }
            nbt.func_74757_a(REGISTERED_TAG, true);
            // Storing the compound back is what attaches it when it was newly created above;
            // without this the new key would be lost.
            stack.func_77982_d(nbt);
        }
    }

    // --- Funções para VERIFICAR e REMOVER registro ---
    public static boolean hasRegisteredTag(ItemStack stack) {
        // The && chain stops at the first false test, so the compound is only read after both
        // stack checks have passed.
        return !stack.func_190926_b() && stack.func_77942_o() && stack.func_77978_p().func_74767_n(REGISTERED_TAG);
    }

    public static ItemStack removeRegisteredTag(ItemStack stack) {
        if (!stack.func_190926_b() && stack.func_77942_o()) {
            NBTTagCompound nbt = stack.func_77978_p();
            if (nbt != null) {
                nbt.func_82580_o(REGISTERED_TAG);
            }
            // Limpa NBT vazio
            if (nbt != null && nbt.func_82582_d()) {
                // Dropping an emptied compound means a stack that carried only REGISTERED_TAG ends
                // up with no compound at all, just like one that was never registered.
                stack.func_77982_d(null);
            }
        }
        // Returns the same stack it was given, so calls can be chained.
        return stack;
    }

    // --- Funções para SLOT ORIGINAL ---
    public static ItemStack setOriginalSlotTag(ItemStack stack, int slot) {
        if (!stack.func_190926_b()) {
            NBTTagCompound nbt = stack.func_77978_p();
            if (nbt == null) {
                nbt = new NBTTagCompound();
            }
            nbt.func_74768_a(ORIGINAL_SLOT_TAG, slot);
            stack.func_77982_d(nbt);
        }
        return stack;
    }

    public static int getOriginalSlot(ItemStack stack) {
        if (!stack.func_190926_b() && stack.func_77942_o()) {
            NBTTagCompound nbt = stack.func_77978_p();
            if (nbt != null && nbt.func_74764_b(ORIGINAL_SLOT_TAG)) {
                return nbt.func_74762_e(ORIGINAL_SLOT_TAG);
            }
        }
        // -1 is the not-found result, for example for a stack with no compound or one where
        // setOriginalSlotTag was never called.
        return -1;
    }

    public static boolean areItemsEqualIgnoringCount(ItemStack stack1, ItemStack stack2) {
        if (stack1.func_190926_b() && stack2.func_190926_b()) {
            return true;
        }
        if (stack1.func_190926_b() || stack2.func_190926_b()) {
            return false;
        }
        // Only the func_77973_b identity and the func_77952_i values are compared; count and NBT
        // keys are ignored, so a registered stack matches an unregistered one of the same kind.
        return stack1.func_77973_b() == stack2.func_77973_b() && stack1.func_77952_i() == stack2.func_77952_i();
    }

    // --- Funções para estado do dojutsu e quem o despertou ---
    public static String getDojutsuState(ItemStack stack) {
        if (!stack.func_190926_b() && stack.func_77942_o()) {
            NBTTagCompound nbt = stack.func_77978_p();
            // dojutsu_state is written as a literal here and in setDojutsuState and
            // removeDojutsuState, so all three must keep the same spelling.
            if (nbt != null && nbt.func_74764_b("dojutsu_state")) {
                return nbt.func_74779_i("dojutsu_state");
            }
        }
        return null;
    }

    public static void setAwakener(ItemStack stack, UUID ownerId, String ownerName) {
        if (stack.func_190926_b()) {
            return;
        }
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null) {
            nbt = new NBTTagCompound();
        }
        // A null id or name leaves any earlier value under that key in place, so passing null for
        // one argument updates only the other.
        if (ownerId != null) {
            nbt.func_74778_a(AWAKENER_UUID_TAG, ownerId.toString());
        }
        if (ownerName != null) {
            nbt.func_74778_a(AWAKENER_NAME_TAG, ownerName);
        }
        stack.func_77982_d(nbt);
    }

    public static UUID getAwakenerUUID(ItemStack stack) {
        if (stack.func_190926_b()) {
            return null;
        }
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt != null && nbt.func_74764_b(AWAKENER_UUID_TAG)) {
            try {
                // A stored string that is not a valid UUID makes fromString throw
                // IllegalArgumentException, which becomes null, so callers see the same result as
                // for a missing tag.
                return UUID.fromString(nbt.func_74779_i(AWAKENER_UUID_TAG));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    public static String getAwakenerName(ItemStack stack) {
        if (stack.func_190926_b()) {
            return null;
        }
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt != null && nbt.func_74764_b(AWAKENER_NAME_TAG)) {
            return nbt.func_74779_i(AWAKENER_NAME_TAG);
        }
        return null;
    }

    public static void setDojutsuState(ItemStack stack, String state) {
        if (stack.func_190926_b()) {
            return;
        }
        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null) {
            nbt = new NBTTagCompound();
        }
        nbt.func_74778_a("dojutsu_state", state);
        stack.func_77982_d(nbt);
    }

    public static void removeDojutsuState(ItemStack stack) {
        if (!stack.func_190926_b() && stack.func_77942_o()) {
            NBTTagCompound nbt = stack.func_77978_p();
            if (nbt != null && nbt.func_74764_b("dojutsu_state")) {
                nbt.func_82580_o("dojutsu_state");
                // This is checked only after an actual removal, so a compound that was already
                // empty but never held the key is kept.
                if (nbt.func_82582_d()) {
                    stack.func_77982_d(null);
                }
            }
        }
    }
}
