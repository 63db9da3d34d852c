/*
 * Uses reflection to repoint the static ItemRinnegan.helmet field between the item it held at
 * startup and ItemInit.SIX_TOMOE_RINNEGAN, depending on what the player has in the current dojutsu
 * slot. onInitialization captures the starting value. Each setter writes only when the slotted
 * item matches the item it would install. onInitialization has to run before any
 * setTomoeRinneganHelmet call, otherwise setNormalRinneganHelmet may capture the tomoe item as the
 * original.
 */
package com.melbelia.dojutsu_addon;

import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_slot.DojutsuSlotContext;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.narutomod.item.ItemRinnegan;

public class RinneganFieldSwitcher {
    /**
     * Read by setNormalRinneganHelmet to restore the field; originalSaved tells whether it has
     * been captured yet.
     */
    private static Item originalRinneganHelmet = null; // 保存原始引用
    private static boolean originalSaved = false;

    /**
     * 保存原版轮回眼引用
     */
    public static void onInitialization() {
        // 保存原始引用
        originalRinneganHelmet = ItemRinnegan.helmet;
        originalSaved = true;
        System.out.println("保存了原版轮回眼引用: " + originalRinneganHelmet);
    }

    /**
     * 设置ItemRinnegan.helmet为六勾玉轮回眼
     */
    public static void setTomoeRinneganHelmet(EntityPlayer player) {
        ItemStack headStack = DojutsuSlotContext.getDojutsuFromCurrentSlot(player);
        if (headStack==null || headStack.func_190926_b()){return;}
        Item headItem = headStack.func_77973_b();
        Item targetHelmet = ItemInit.SIX_TOMOE_RINNEGAN;
        // Writes only when the tomoe item is in the slot; any other slotted item leaves the field
        // as it is.
        if (headItem==targetHelmet){
            modifyRinneganHelmetField(targetHelmet, player);
        }
    }

    /**
     * 设置ItemRinnegan.helmet为原版轮回眼
     */
    public static void setNormalRinneganHelmet(EntityPlayer player) {
        ItemStack headStack =DojutsuSlotContext.getDojutsuFromCurrentSlot(player);
        if (headStack==null ||headStack.func_190926_b()){return;}
        Item headItem = headStack.func_77973_b();
        // 如果还没保存原始引用，则保存
        if (!originalSaved) {
            originalRinneganHelmet = ItemRinnegan.helmet;
            originalSaved = true;
        }
        // 仅当当前瞳术为原版轮回眼时才修改
        Item targetHelmet = originalRinneganHelmet;
        if (headItem==targetHelmet){
            modifyRinneganHelmetField(targetHelmet, player);
        }
    }

    /**
     * 通过反射修改ItemRinnegan的静态helmet字段
     */
    private static void modifyRinneganHelmetField(Item newHelmet, EntityPlayer player) {
        try {
            // 获取helmet字段
            Field helmetField = ItemRinnegan.class.getDeclaredField("helmet");

            // 修改访问权限
            Field modifiersField = Field.class.getDeclaredField("modifiers");
            modifiersField.setAccessible(true);

            // 移除final修饰符
            modifiersField.setInt(helmetField, helmetField.getModifiers() & ~Modifier.FINAL);

            // 设置新值
            helmetField.setAccessible(true);
            helmetField.set(null, newHelmet);

            System.out.println("已修改 ItemRinnegan.helmet 为: " + newHelmet.getRegistryName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过注册表获取原版轮回眼
     */
    private Item getOriginalRinnegan() {
        return Item.field_150901_e.func_82594_a(new ResourceLocation("narutomod:rinneganhelmet"));
    }
}
