/*
 * Creates four armor materials when the class loads, then builds and registers six items when the
 * item registry event fires, storing each in a public static field. On the client, registerModels
 * reads those same fields and maps metadata 0 of each item to an inventory model named after its
 * registry name. The fields stay null until registerItems runs, so the model handler depends on
 * item registration having happened first.
 */
package com.melbelia.dojutsu_addon.init;

import com.melbelia.dojutsu_addon.DojutsuAddon;
import com.melbelia.dojutsu_addon.item.ItemCloseEye;
import com.melbelia.dojutsu_addon.item.ItemRinneganTomoe;
import com.melbelia.dojutsu_addon.item.ItemSharinganOneTomoe;
import com.melbelia.dojutsu_addon.item.ItemSharinganTwoTomoe;
import com.melbelia.dojutsu_addon.item.ItemYangPower;
import com.melbelia.dojutsu_addon.item.ItemYinPower;

import java.util.Objects;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "dojutsu_addon")
public class ItemInit {

	/**
	 * After the enum name and texture path come the durability factor 1024, the per-slot
	 * protection values (the last entry is the head-slot value), enchantability 0, the equip sound
	 * and toughness 0.0F; EnumHelper adds the constant when ItemInit is first loaded.
	 */
	public static final ItemArmor.ArmorMaterial ARMOR_MATERIAL_ONE_TOMOE = 
	    EnumHelper.addArmorMaterial("SHARINGAN_ONE_TOMOE", 
	                              "dojutsu_addon:item/onetomoe",
	                              1024,
	                              new int[]{2, 5, 6, 10},
	                              0,
	                              SoundEvents.field_187728_s,
	                              0.0F);

	/**
	 * Same values as the one-tomoe material; only the enum name and texture path differ.
	 */
	public static final ItemArmor.ArmorMaterial ARMOR_MATERIAL_TWO_TOMOE = 
	    EnumHelper.addArmorMaterial("SHARINGAN_TWO_TOMOE", 
	                              "dojutsu_addon:item/twotomoe",
	                              1024,
	                              new int[]{2, 5, 6, 10},
	                              0,
	                              SoundEvents.field_187728_s,
	                              0.0F);

	/**
	 * Differs from the two sharingan materials in head-slot protection, 15 instead of 10, and in
	 * toughness, 2.0F instead of 0.0F.
	 */
	public static final ItemArmor.ArmorMaterial ARMOR_MATERIAL_SIX_TOMOE_RINNEGAN = 
	    EnumHelper.addArmorMaterial("SIX_TOMOE_RINNEGAN", 
	                              "dojutsu_addon:item/rinnegantomoe",
	                              1024,
	                              new int[]{2, 5, 6, 15},
	                              0,
	                              SoundEvents.field_187728_s,
	                              2.0F);
	                              
	/**
	 * Shares the rinnegan's protection values but keeps toughness at 0.0F.
	 */
	public static final ItemArmor.ArmorMaterial ARMOR_MATERIAL_CLOSED_EYE = 
	    EnumHelper.addArmorMaterial("CLOSED_EYE", 
	                              "dojutsu_addon:item/closeeye",
	                              1024,
	                              new int[]{2, 5, 6, 15},
	                              0,
	                              SoundEvents.field_187728_s,
	                              0.0F);

	/**
	 * Null until registerItems assigns it; every field in this group is dereferenced by
	 * registerModels, which would throw a NullPointerException on one still null.
	 */
	public static ItemSharinganOneTomoe SHARINGAN_ONE_TOMOE;
	public static ItemSharinganTwoTomoe SHARINGAN_TWO_TOMOE;
	public static ItemRinneganTomoe SIX_TOMOE_RINNEGAN;
	public static ItemCloseEye CLOSED_EYE;
	public static ItemYangPower YANG_POWER;
	public static ItemYinPower YIN_POWER;

	@SubscribeEvent
	public static void registerItems(RegistryEvent.Register<Item> event) {
		DojutsuAddon.getLogger().info("Registering items...");

		// Each item goes through the same steps: construct, set the registry name, call
		// func_77655_b with the same string, then register; registerModels later derives the model
		// location from that registry name.
		SHARINGAN_ONE_TOMOE = new ItemSharinganOneTomoe(ARMOR_MATERIAL_ONE_TOMOE);
		SHARINGAN_ONE_TOMOE.setRegistryName("sharingan_one_tomoe_helmet");
		SHARINGAN_ONE_TOMOE.func_77655_b("sharingan_one_tomoe_helmet");
		event.getRegistry().register(SHARINGAN_ONE_TOMOE);

		SHARINGAN_TWO_TOMOE = new ItemSharinganTwoTomoe(ARMOR_MATERIAL_TWO_TOMOE);
		SHARINGAN_TWO_TOMOE.setRegistryName("sharingan_two_tomoe_helmet");
		SHARINGAN_TWO_TOMOE.func_77655_b("sharingan_two_tomoe_helmet");
		event.getRegistry().register(SHARINGAN_TWO_TOMOE);
		
		SIX_TOMOE_RINNEGAN = new ItemRinneganTomoe(ARMOR_MATERIAL_SIX_TOMOE_RINNEGAN);
		SIX_TOMOE_RINNEGAN.setRegistryName("rinnegan_tomoe_helmet");
		SIX_TOMOE_RINNEGAN.func_77655_b("rinnegan_tomoe_helmet");
		event.getRegistry().register(SIX_TOMOE_RINNEGAN);
		
		CLOSED_EYE = new ItemCloseEye(ARMOR_MATERIAL_CLOSED_EYE);
		CLOSED_EYE.setRegistryName("close_eye_helmet");
		CLOSED_EYE.func_77655_b("close_eye_helmet");
		event.getRegistry().register(CLOSED_EYE);

		// Unlike the four helmets, the two power items take no armor material.
		YANG_POWER = new ItemYangPower();
		YANG_POWER.setRegistryName("yang_power");
		YANG_POWER.func_77655_b("yang_power");
		event.getRegistry().register(YANG_POWER);

		YIN_POWER = new ItemYinPower();
		YIN_POWER.setRegistryName("yin_power");
		YIN_POWER.func_77655_b("yin_power");
		event.getRegistry().register(YIN_POWER);

		DojutsuAddon.getLogger().info("Items registered successfully!");
	}

	@SideOnly(Side.CLIENT)
	@SubscribeEvent
	public static void registerModels(ModelRegistryEvent event) {
		DojutsuAddon.getLogger().info("Registering models...");

		// The model location is the item's registry name with variant "inventory", so
		// sharingan_one_tomoe_helmet looks for the inventory model of that name, and renaming an
		// item's registry name changes which model file is needed.
		ModelLoader.setCustomModelResourceLocation(SHARINGAN_ONE_TOMOE, 0, 
			new ModelResourceLocation(Objects.requireNonNull(SHARINGAN_ONE_TOMOE.getRegistryName()), "inventory"));
		
		ModelLoader.setCustomModelResourceLocation(SHARINGAN_TWO_TOMOE, 0, 
			new ModelResourceLocation(Objects.requireNonNull(SHARINGAN_TWO_TOMOE.getRegistryName()), "inventory"));

		ModelLoader.setCustomModelResourceLocation(SIX_TOMOE_RINNEGAN, 0, 
			new ModelResourceLocation(Objects.requireNonNull(SIX_TOMOE_RINNEGAN.getRegistryName()), "inventory"));
		
		ModelLoader.setCustomModelResourceLocation(CLOSED_EYE, 0, 
			new ModelResourceLocation(Objects.requireNonNull(CLOSED_EYE.getRegistryName()), "inventory"));

		ModelLoader.setCustomModelResourceLocation(YANG_POWER, 0, 
			new ModelResourceLocation(Objects.requireNonNull(YANG_POWER.getRegistryName()), "inventory"));

		ModelLoader.setCustomModelResourceLocation(YIN_POWER, 0, 
			new ModelResourceLocation(Objects.requireNonNull(YIN_POWER.getRegistryName()), "inventory"));

		DojutsuAddon.getLogger().info("Models registered successfully!");
	}
}
