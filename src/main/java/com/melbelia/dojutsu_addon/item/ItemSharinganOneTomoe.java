/*
 * Defines the helmet-slot Sharingan eye item at its first, non-Mangekyo stage, built on
 * ItemSharingan.Base. On each armor tick, a wearer who fails the owner check and is not in
 * creative mode is blinded once per new foreign owner and drained 10 chakra a second, and every
 * wearer's last-worn time is stamped. onAttackEvent can cancel an incoming attack with config-set
 * odds and move the wearer to a random standable spot nearby. On the client, the head model's
 * highlight is switched off by reflection when the stack counts as blinded, and a dye color is
 * kept in the stack's NBT.
 */
package com.melbelia.dojutsu_addon.item;

import com.melbelia.dojutsu_addon.ModConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.Chakra;
import net.narutomod.NarutomodModVariables;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemSharingan;
import net.narutomod.procedure.ProcedureUtils;

public class ItemSharinganOneTomoe extends ItemSharingan.Base {
    public ItemSharinganOneTomoe(ItemArmor.ArmorMaterial armorMaterialIn) {
        super(armorMaterialIn);
        func_77637_a(TabModTab.tab);
    }

    /**
     * BASE type, with isMangekyo and isEternal both false, marks this item as the plain stage.
     */
    public ItemSharingan.Type getSubType() {
        return ItemSharingan.Type.BASE;
    }

    @Override
    public boolean isMangekyo() {
        return false;
    }

    @Override
    public boolean isEternal() {
        return false;
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        return "dojutsu_addon:textures/models/armor/sharinganhelmet_onetomoe.png";
    }

    @Override
    public void onArmorTick(World world, EntityPlayer entity, ItemStack itemstack) {
        super.onArmorTick(world, entity, itemstack);
        if (!isOwner(itemstack, entity) && !entity.func_184812_l_()) {
            UUID uuid = ProcedureUtils.getOwnerId(itemstack);
            // The owner UUID is compared with the last foreign owner saved in the player's entity
            // NBT, so blindness comes once per new owner: putting the same foreign eye back on
            // does not blind again, but switching to another owner's eye does. A stack with no
            // owner id skips blindness but still drains chakra.
            if (uuid != null && !uuid.equals(entity.getEntityData().func_186857_a("lastWornForeignDojutsu"))) {
                // Blindness for 1200 ticks (one minute at 20 ticks per second) at amplifier 0,
                // with the ambient and particle flags off.
                entity.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 1200, 0, false, false));
                entity.getEntityData().func_186854_a("lastWornForeignDojutsu", uuid);
            }
            // Remainder 5 of ticksExisted modulo 20 comes once every 20 ticks, so the drain is 10
            // chakra per second.
            if (entity.field_70173_aa % 20 == 5)
                Chakra.pathway(entity).consume(10.0F);
        }
        // Remainder 1 falls on a different tick from the drain; the world's total time is written
        // to the player's NBT for owners and foreign wearers alike.
        if (entity.field_70173_aa % 20 == 1) {
            entity.getEntityData().func_74772_a(NarutomodModVariables.MostRecentWornDojutsuTime, world.func_82737_E());
        }
    }

    // Chance to dodge the attack by moving to a random nearby spot that can be stood on
    public boolean onAttackEvent(LivingAttackEvent event, EntityLivingBase entity, EntityLivingBase attacker) {
        // nextFloat is in [0, 1), so a DODGE_ONE_TOMOE of 0 never dodges and 1 always tries to.
        if (entity.func_70681_au().nextFloat() < ModConfig.EVADE_ONE_TOMOE) {
            // The escape spot is measured from the entity that actually hit, such as a projectile,
            // not from attacker.
            Entity immediateSource = event.getSource().func_76364_f();
            List<BlockPos> list = ProcedureUtils.getAllAirBlocks(entity.field_70170_p, entity.func_174813_aQ().func_186662_g(2.5D));
            // Makes list.size() random picks, which may repeat, rather than walking the list; an
            // empty list skips the loop, so nextInt never gets 0 and the method returns false.
            for (int i = 0; i < list.size(); i++) {
                BlockPos pos = list.get(entity.func_70681_au().nextInt(list.size()));
                Material material = entity.field_70170_p.func_180495_p(pos.func_177977_b()).func_185904_a();
                // The block below must be solid or water, and the squared distance must exceed
                // 6.25, i.e. more than 2.5 blocks: a spot 2 blocks away (4.0) fails, one 3 blocks
                // away (9.0) passes.
                if ((material.func_76220_a() || material == Material.field_151586_h)
                        && immediateSource.func_174818_b(pos) > 6.25D) {
                    if (ProcedureUtils.isSpaceOpenToStandOn(entity, pos)) {
                        event.setCanceled(true);
                        // Canceling stops the attack; the wearer lands at the horizontal center of
                        // the chosen block, feet at its base.
                        entity.func_70107_b(0.5F + pos.func_177958_n(), pos.func_177956_o(), 0.5F + pos.func_177952_p());
                        return true;
                    } 
                } 
            } 
        } 
        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public ModelBiped getArmorModel(EntityLivingBase living, ItemStack stack, EntityEquipmentSlot slot, ModelBiped defaultModel) {
        // Non-head slots return null, which Forge takes as using the default model.
        if (slot == EntityEquipmentSlot.HEAD) {
            ModelBiped model = super.getArmorModel(living, stack, slot, defaultModel);
            if (model instanceof ItemDojutsu.ClientModel.ModelHelmetSnug) {
                ItemDojutsu.ClientModel.ModelHelmetSnug armorModel = (ItemDojutsu.ClientModel.ModelHelmetSnug)model;
                // Reflection runs on every model fetch; on failure the trace is printed and the
                // model is returned with the flag unchanged.
                try {
                    // The field is not accessible, so it is set through reflection
                    Field highlightHideField = ItemDojutsu.ClientModel.ModelHelmetSnug.class.getDeclaredField("highlightHide");
                    highlightHideField.setAccessible(true);
                    highlightHideField.setBoolean(armorModel, ItemSharingan.isBlinded(stack));
                } catch (Exception e) {
                    e.printStackTrace();
                } 
            } 
            return model;
        } 
        return null;
    }

    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.sharingan_one_tomoe.descr") + TextFormatting.WHITE);
    }

    public void func_82813_b(ItemStack stack, int color) {
        if (!stack.func_77942_o())
            stack.func_77982_d(new NBTTagCompound()); 
        // & binds tighter than |, so only the low 24 RGB bits are kept before 0x20000000 is OR-ed
        // in: 0xFF123456 becomes 0x20123456.
        stack.func_77978_p().func_74768_a("color", color & 0xFFFFFF | 0x20000000);
    }

    public int func_82814_b(ItemStack stack) {
        // Yields 0 when the stack has no tag, and also when the tag has no color key.
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e("color") : 0;
    }
}
