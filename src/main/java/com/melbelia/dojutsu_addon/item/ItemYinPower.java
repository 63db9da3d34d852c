/*
 * Defines a single-stack SENJUTSU jutsu item holding one jutsu, whose callback only sends the
 * caster a dark purple chat message and reports success, mirroring the yang item.
 */
package com.melbelia.dojutsu_addon.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.item.ItemJutsu;

public class ItemYinPower extends ItemJutsu.Base {
    private static final ItemJutsu.IJutsuCallback YIN_CHIBAKU_TENSEI = new ItemJutsu.IJutsuCallback() {
       // Players get the message, but any living caster gets true, so the cast always counts as
       // successful.
       public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
          if (entity instanceof EntityPlayer) {
             EntityPlayer player = (EntityPlayer) entity;
             player.func_145747_a(new TextComponentString(TextFormatting.DARK_PURPLE + "六道·地爆天星（阴）发动！[空壳效果]"));
          }
          return true;
       }

       // Base power 1, powerup delay 60 and max power 10 are given to ItemJutsu through this
       // callback, which decides how they are applied.
       public float getBasePower() {
          return 1.0F;
       }

       public float getPowerupDelay() {
          return 60.0F;
       }

       public float getMaxPower() {
          return 10.0F;
       }
    };
    /**
     * Ties the callback to index 0 and its name string; the remaining numbers are passed to
     * JutsuEnum as they are.
     */
    private static final ItemJutsu.JutsuEnum YIN_CHIBAKU_TENSEI_JUTSU = new ItemJutsu.JutsuEnum(
          0, 
          "dojutsu_addon.yin_chibaku_tensei", 
          'S',
          500,
          500.0D,
          YIN_CHIBAKU_TENSEI
    );

    public ItemYinPower() {
       super(ItemJutsu.JutsuEnum.Type.SENJUTSU, new ItemJutsu.JutsuEnum[]{YIN_CHIBAKU_TENSEI_JUTSU});
       // Limits the item to one per stack.
       this.func_77625_d(1);
       this.func_77637_a(TabModTab.tab);
    }
 }
