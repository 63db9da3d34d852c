/*
 * Defines the second-stage Sharingan helmet item, the same as the one-tomoe eye apart from
 * texture, tooltip, drain rate and dodge setting. Each armor tick, a non-owner outside creative
 * mode is blinded once per new foreign owner and loses 12 chakra a second, while every wearer gets
 * a last-worn world time stamped in NBT. onAttackEvent rolls against EVADE_TWO_TOMOE to cancel a
 * hit and teleport the wearer to a random standable nearby block. Client code hides the helmet
 * highlight through reflection when blinded, and color lives in the stack's NBT.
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

public class ItemSharinganTwoTomoe extends ItemSharingan.Base {

    public ItemSharinganTwoTomoe(ItemArmor.ArmorMaterial armorMaterialIn) {
        super(armorMaterialIn);
        func_77637_a(TabModTab.tab);
    }

    /**
     * Returns BASE, matching isMangekyo and isEternal returning false.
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
        return "dojutsu_addon:textures/models/armor/sharinganhelmet_twotomoe.png";
    }

    @Override
    public void onArmorTick(World world, EntityPlayer entity, ItemStack itemstack) {
        super.onArmorTick(world, entity, itemstack);
        if (!isOwner(itemstack, entity) && !entity.func_184812_l_()) {
            UUID uuid = ProcedureUtils.getOwnerId(itemstack);
            // Blinds only when this stack's owner differs from the foreign owner last recorded on
            // the player, so wearing the same foreign eye again adds no new blindness; an
            // ownerless stack skips blindness but still drains.
            if (uuid != null && !uuid.equals(entity.getEntityData().func_186857_a("lastWornForeignDojutsu"))) {
                // 1200 ticks is one minute of blindness at amplifier 0, with no ambient flag and
                // no particles.
                entity.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 1200, 0, false, false));
                entity.getEntityData().func_186854_a("lastWornForeignDojutsu", uuid);
            } 
            // Fires once per 20 ticks, giving 12 chakra per second, slightly more than the
            // one-tomoe drain.
            if (entity.field_70173_aa % 20 == 5)
                Chakra.pathway(entity).consume(12.0F); 
        } 
        // Runs on a different tick than the drain and stamps total world time for every wearer,
        // owner or not.
        if (entity.field_70173_aa % 20 == 1)
            entity.getEntityData().func_74772_a(NarutomodModVariables.MostRecentWornDojutsuTime, world.func_82737_E()); 
    }

    // Chance to dodge the attack by moving to a random nearby spot that can be stood on
    public boolean onAttackEvent(LivingAttackEvent event, EntityLivingBase entity, EntityLivingBase attacker) {
        // nextFloat is in [0, 1), so a DODGE_TWO_TOMOE of 0 never dodges and 1 always tries to.
        if (entity.func_70681_au().nextFloat() < ModConfig.EVADE_TWO_TOMOE) {
            // Distance is checked from the immediate source, which for a ranged hit is the
            // projectile.
            Entity immediateSource = event.getSource().func_76364_f();
            List<BlockPos> list = ProcedureUtils.getAllAirBlocks(entity.field_70170_p, entity.func_174813_aQ().func_186662_g(2.5D));
            // Random picks with repeats, list.size() of them; an empty list never enters the loop,
            // keeping nextInt away from 0 and returning false.
            for (int i = 0; i < list.size(); i++) {
                BlockPos pos = list.get(entity.func_70681_au().nextInt(list.size()));
                Material material = entity.field_70170_p.func_180495_p(pos.func_177977_b()).func_185904_a();
                // Needs solid ground or water below, and squared distance above 6.25, more than
                // 2.5 blocks: 2 blocks (4.0) is rejected, 3 blocks (9.0) accepted.
                if ((material.func_76220_a() || material == Material.field_151586_h)
                        && immediateSource.func_174818_b(pos) > 6.25D) {
                    if (ProcedureUtils.isSpaceOpenToStandOn(entity, pos)) {
                        event.setCanceled(true);
                        // The wearer is centered on the block horizontally, standing on its lower
                        // face.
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
        // Null for other slots lets Forge fall back to its default model.
        if (slot == EntityEquipmentSlot.HEAD) {
            ModelBiped model = super.getArmorModel(living, stack, slot, defaultModel);
            if (model instanceof ItemDojutsu.ClientModel.ModelHelmetSnug) {
                ItemDojutsu.ClientModel.ModelHelmetSnug armorModel = (ItemDojutsu.ClientModel.ModelHelmetSnug)model;
                // Reflection runs on each call; a failure only prints the trace, and the model is
                // still returned.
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
        tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.sharingan_two_tomoe.descr") + TextFormatting.WHITE);
    }

    public void func_82813_b(ItemStack stack, int color) {
        if (!stack.func_77942_o())
            stack.func_77982_d(new NBTTagCompound()); 
        // Masking keeps the RGB bits before the fixed high bit is added, so 0xFF123456 is stored
        // as 0x20123456.
        stack.func_77978_p().func_74768_a("color", color & 0xFFFFFF | 0x20000000);
    }

    public int func_82814_b(ItemStack stack) {
        // No tag, or a tag lacking the color key, reads as 0.
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e("color") : 0;
    }
}
