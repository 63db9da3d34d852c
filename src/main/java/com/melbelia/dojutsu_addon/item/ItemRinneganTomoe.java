/*
 * A helmet Rinnegan variant that routes five custom key indices to jutsu procedures and makes the
 * four standard jutsu keys return false. Static cost getters pick the eye through
 * DojutsuSlotHelper and double the listed chakra cost for a non-owner. The stack's "which_path"
 * NBT value, cycling 0 to 5, is state the keys share: onSwitchTomoeJutsuKey advances it, and
 * handleCustomKeyK reads it to choose the procedure it runs. Switching also sets
 * DojutsuSlotContext's current slot and broadcasts it. When both eye slots hold a six-tomoe
 * Rinnegan, the ctrl flag in the player's entity data decides which side reacts.
 */
package com.melbelia.dojutsu_addon.item;

import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_addon.procedure.ProcedureAmenotejikara;
import com.melbelia.dojutsu_addon.procedure.ProcedureRinneganTomoeHelmetTickEvent;
import com.melbelia.dojutsu_slot.DojutsuSlot;
import com.melbelia.dojutsu_slot.DojutsuSlotContext;
import com.melbelia.dojutsu_slot.network.packet.PacketSyncDojutsuSlot;
import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemRinnegan;
import net.narutomod.procedure.ProcedureAnimalPath;
import net.narutomod.procedure.ProcedureBanShoTenin;
import net.narutomod.procedure.ProcedureChibakuTenseiOnKeyPressed;
import net.narutomod.procedure.ProcedureMeteorStrike;
import net.narutomod.procedure.ProcedureNarakaPath;
import net.narutomod.procedure.ProcedureOuterPath;
import net.narutomod.procedure.ProcedurePretaPath;
import net.narutomod.procedure.ProcedureShinraTenseiOnKeyPressed;

public class ItemRinneganTomoe extends ItemRinnegan.Base {
	/**
	 * Left null in code and filled by Forge's object-holder injection with the narutomod items of
	 * these registry names.
	 */
	@GameRegistry.ObjectHolder("narutomod:rinneganbody")
	public static final Item body = null;
	@GameRegistry.ObjectHolder("narutomod:rinneganlegs")
	public static final Item legs = null;
	/**
	 * Base costs for the owner of the eye. The getters below double them for anyone else, so
	 * Amenotejikara costs 50 for an owner and 100 otherwise.
	 */
	public static final double AMENOTEJIKARA_CHAKRA_USAGE = 50;
	public static final double SHINRATENSEI_CHAKRA_USAGE = 100;
	public static final double CHIBAKUTENSEI_CHAKRA_USAGE = 2000;
	public static final double TENGAISHINSEI_CHAKRA_USAGE = 1500;
	public static final double NARAKAPATH_CHAKRA_USAGE = 500;
	public static final double OUTERPATH_CHAKRA_USAGE = 2000;

	/**
	 * Only the stack picked by selectRinneganTomoeForJutsu is considered here, unlike the path
	 * getters, which also fall back to selectDojutsuForJutsu.
	 */
	public static double getAmenotejikaraChakraUsage(EntityPlayer entity) {
			ItemStack stack = DojutsuSlotHelper.selectRinneganTomoeForJutsu(entity);
			
			if (stack.func_77973_b() instanceof ItemRinneganTomoe) {
				boolean isOwner = ((ItemDojutsu.Base) stack.func_77973_b()).isOwner(stack, entity);
				return isOwner ? AMENOTEJIKARA_CHAKRA_USAGE : AMENOTEJIKARA_CHAKRA_USAGE * 2; // Higher cost for a non-owner
			}
			// Returned when the selected stack is not this item; it is far above every listed
			// cost.
			return 1.7976931348623156E305;
	}

	/**
	 * The path jutsu below are priced like Amenotejikara: the listed cost for an owner, twice that
	 * for anyone else, and the same very large value when no ItemRinneganTomoe is selected. Their
	 * callers also accept the eye picked by selectDojutsuForJutsu, so that one is looked at next.
	 */
	private static double getTomoeChakraUsage(EntityPlayer entity, double usage) {
			ItemStack stack = DojutsuSlotHelper.selectRinneganTomoeForJutsu(entity);
			// Fallback eye for the path jutsu. If neither selection is an ItemRinneganTomoe, the
			// very large value is returned.
			if (!(stack.func_77973_b() instanceof ItemRinneganTomoe)) {
				stack = DojutsuSlotHelper.selectDojutsuForJutsu(entity);
			}
			if (stack.func_77973_b() instanceof ItemRinneganTomoe) {
				boolean isOwner = ((ItemDojutsu.Base) stack.func_77973_b()).isOwner(stack, entity);
				return isOwner ? usage : usage * 2;
			}
			return 1.7976931348623156E305;
	}

	public static double getShinratenseiChakraUsage(EntityPlayer entity) {
			return getTomoeChakraUsage(entity, SHINRATENSEI_CHAKRA_USAGE);
	}

	/**
	 * Example: a non-owner using Chibaku Tensei is charged 2000 × 2 = 4000.
	 */
	public static double getChibaukutenseiChakraUsage(EntityPlayer entity) {
			return getTomoeChakraUsage(entity, CHIBAKUTENSEI_CHAKRA_USAGE);
	}

	public static double getTengaishinseiChakraUsage(EntityPlayer entity) {
			return getTomoeChakraUsage(entity, TENGAISHINSEI_CHAKRA_USAGE);
	}

	public static double getNarakaPathChakraUsage(EntityPlayer entity) {
			return getTomoeChakraUsage(entity, NARAKAPATH_CHAKRA_USAGE);
	}

	public static double getOuterPathChakraUsage(EntityPlayer entity) {
			return getTomoeChakraUsage(entity, OUTERPATH_CHAKRA_USAGE);
	}

	public ItemRinneganTomoe(ItemArmor.ArmorMaterial material) {
		super(material);
		this.func_77656_e(0);
		this.func_77637_a(TabModTab.tab);
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
		// The texture depends only on whether the stack's Rinnesharingan flag is active.
		return ItemRinnegan.isRinnesharinganActivated(stack)
			? "dojutsu_addon:textures/models/armor/rinnesharinganhelmet_tomoe.png" 
			: "dojutsu_addon:textures/models/armor/rinnegan_tomoe_helmet.png";
	}

	@Override
	public boolean onJutsuKey1(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
		return false;
	}

	@Override
	public boolean onJutsuKey2(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
		return false;
	}

	@Override
	public boolean onJutsuKey3(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
		return false;
	}

	@Override
	public boolean onSwitchJutsuKey(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
		return false;
	}

	/**
	 * Runs Shinra Tensei with the player's position truncated to whole numbers, on both press and
	 * release.
	 */
	public void handleCustomKeyJ(boolean isPressed, ItemStack stack, EntityPlayer entity) {
		Map<String, Object> dependencies = Maps.newHashMap();
		dependencies.put("is_pressed", isPressed);
		dependencies.put("entity", entity);
		dependencies.put("world", entity.field_70170_p);
		dependencies.put("x", (int) entity.field_70165_t);
		dependencies.put("y", (int) entity.field_70163_u);
		dependencies.put("z", (int) entity.field_70161_v);
		ProcedureShinraTenseiOnKeyPressed.executeProcedure(dependencies);
	}

	/**
	 * The path is read once up front. Release runs the chosen path's procedure, and press only
	 * reaches the Animal Path procedure, so path 2 is the one path that sees both edges.
	 */
	public void handleCustomKeyK(boolean isPressed, ItemStack stack, EntityPlayer entity) {
		int whichPath = getCurrentPath(stack);
		if (!isPressed) {
			Map<String, Object> $_dependencies = Maps.newHashMap();
			$_dependencies.put("is_pressed", isPressed);
			$_dependencies.put("entity", entity);
			$_dependencies.put("world", entity.field_70170_p);
			// Path 1 and any value above 5 have no case, so releasing the key on them does
			// nothing.
			switch (whichPath) {
				case 0: {
					// Sneaking turns path 0 into Meteor Strike aimed at the block hit by a
					// 100-block ray from the eyes along the look direction. Otherwise Chibaku
					// Tensei runs at the player's own position.
					if (entity.func_70093_af()) {
						Vec3d eyePos = entity.func_174824_e(1.0F);
						Vec3d traceEnd = eyePos.func_178787_e(entity.func_70040_Z().func_186678_a(100.0D));
						RayTraceResult rtr = entity.field_70170_p.func_147447_a(eyePos, traceEnd, false, false, true);
						$_dependencies.put("x", rtr.func_178782_a().func_177958_n());
						$_dependencies.put("y", rtr.func_178782_a().func_177956_o());
						$_dependencies.put("z", rtr.func_178782_a().func_177952_p());
						ProcedureMeteorStrike.executeProcedure($_dependencies);
					} else {
						$_dependencies.put("x", (int) entity.field_70165_t);
						$_dependencies.put("y", (int) entity.field_70163_u);
						$_dependencies.put("z", (int) entity.field_70161_v);
						ProcedureChibakuTenseiOnKeyPressed.executeProcedure($_dependencies);
					}
					break;
				}
				case 2: {
					ProcedureAnimalPath.executeProcedure($_dependencies);
					break;
				}
				case 3: {
					ProcedurePretaPath.executeProcedure($_dependencies);
					break;
				}
				case 4: {
					ProcedureNarakaPath.executeProcedure($_dependencies);
					break;
				}
				case 5: {
					// Outer Path aims only 5 blocks ahead. It takes x and z from the block hit but
					// keeps the player's own y.
					Vec3d eyePos = entity.func_174824_e(1.0F);
					Vec3d traceEnd = eyePos.func_178787_e(entity.func_70040_Z().func_186678_a(5.0D));
					RayTraceResult rtr = entity.field_70170_p.func_147447_a(eyePos, traceEnd, false, false, true);
					$_dependencies.put("x", rtr.func_178782_a().func_177958_n());
					$_dependencies.put("y", (int) entity.field_70163_u);
					$_dependencies.put("z", rtr.func_178782_a().func_177952_p());
					ProcedureOuterPath.executeProcedure($_dependencies);
					break;
				}
			}
			return;
		}

		if (whichPath == 2) {
			Map<String, Object> $_dependencies = Maps.newHashMap();
			$_dependencies.put("is_pressed", isPressed);
			$_dependencies.put("entity", entity);
			$_dependencies.put("world", entity.field_70170_p);
			ProcedureAnimalPath.executeProcedure($_dependencies);
		}
	}

	/**
	 * Ban Sho Ten'in gets only the key state and the entity, without world or coordinates.
	 */
	public void handleCustomKeyL(boolean isPressed, ItemStack stack, EntityPlayer entity) {
		Map<String, Object> dependencies = Maps.newHashMap();
		dependencies.put("is_pressed", isPressed);
		dependencies.put("entity", entity);
		ProcedureBanShoTenin.executeProcedure(dependencies);
	}

	/**
	 * Amenotejikara gets the same two dependencies as the L key.
	 */
	public void handleCustomKeyP(boolean isPressed, ItemStack stack, EntityPlayer entity) {
		Map<String, Object> dependencies = Maps.newHashMap();
		dependencies.put("is_pressed", isPressed);
		dependencies.put("entity", entity);
		ProcedureAmenotejikara.executeProcedure(dependencies);
	}

	/**
	 * Takes three steps in order. First it cycles the path on the worn helmet. Then it cycles the
	 * path on the eye in the dojutsu slots and picks a current slot. Last it broadcasts the
	 * current slot, and it does that on every call, press or release.
	 */
	public void onSwitchTomoeJutsuKey(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
		if ((entity.func_184582_a(EntityEquipmentSlot.HEAD)) == stack  && !is_pressed) {
			// A stack without NBT reads as -1, so the first switch gives path 0. Path 5 becomes 6
			// and wraps to 0, keeping the cycle 0→1→…→5→0.
			int i = ((stack.func_77942_o() ? (int) stack.func_77978_p().func_74769_h("which_path") : -1))+1;
			if (i>5) {
				i = 0;
			}
			if (!stack.func_77942_o()) {
				stack.func_77982_d(new NBTTagCompound());
			}
			stack.func_77978_p().func_74780_a("which_path", i);
			// The action-bar message is sent only on the server, so it does not appear twice.
			if (!entity.field_70170_p.field_72995_K) {
				entity.func_146105_b(new TextComponentString(I18n.func_74838_a(String.format("chattext.rinnegan.path%d", i))), true);
			}
		}

		IInventory dojutsuSlot = DojutsuSlot.invMan.getDojutsuSlotInventory(entity.func_110124_au());
		ItemStack slot0 = dojutsuSlot.func_70301_a(0);
		ItemStack slot1 = dojutsuSlot.func_70301_a(1);
		ItemStack slot2 = dojutsuSlot.func_70301_a(2);
		ItemStack slot3 = dojutsuSlot.func_70301_a(3);
		// A non-empty slot 2 or 3 takes the place of slot 0 or 1 for that side. The == checks
		// below then match only when the exact stack instance sits in the chosen slot.
		ItemStack dojutsu_left = !slot2.func_190926_b() ? slot2 : slot0;
		ItemStack dojutsu_right = !slot3.func_190926_b() ? slot3 : slot1;

		// The left side is tried first. The right branch runs only when the left test fails, so a
		// stack never advances twice through these branches.
		if (shouldExecuteLeftTomoeRinnegan(entity) && dojutsu_left == stack) {
			if (!is_pressed) {
				int i = ((stack.func_77942_o() ? (int) stack.func_77978_p().func_74769_h("which_path") : -1))+1;
				if (i>5) {
					i = 0;
				}
				if (!stack.func_77942_o()) {
					stack.func_77982_d(new NBTTagCompound());
				}
				if (stack.func_77978_p() != null) {
					stack.func_77978_p().func_74780_a("which_path", i);
				}
				if (!entity.field_70170_p.field_72995_K) {
					entity.func_146105_b(new TextComponentString(I18n.func_74838_a(String.format("chattext.rinnegan.path%d", i))), true);
				}

				// Current slots are 1-based here: 1 or 3 for the left eye, and 2 or 4 for the
				// right eye below.
				if (dojutsu_left == slot0) {
					DojutsuSlotContext.setCurrentSlot(1);
				} else {
					DojutsuSlotContext.setCurrentSlot(3);
				}
			}
		} else if (shouldExecuteRightTomoeRinnegan(entity) && dojutsu_right == stack) {
			if (!is_pressed) {
				int i = ((stack.func_77942_o() ? (int) stack.func_77978_p().func_74769_h("which_path") : -1))+1;
				if (i>5) {
					i = 0;
				}
				if (!stack.func_77942_o()) {
					stack.func_77982_d(new NBTTagCompound());
				}
				if (stack.func_77978_p() != null) {
					stack.func_77978_p().func_74780_a("which_path", i);
				}
				if (!entity.field_70170_p.field_72995_K) {
					entity.func_146105_b(new TextComponentString(I18n.func_74838_a(String.format("chattext.rinnegan.path%d", i))), true);
				}

				if (dojutsu_right == slot1) {
					DojutsuSlotContext.setCurrentSlot(2);
				} else {
					DojutsuSlotContext.setCurrentSlot(4);
				}
			}
		}
		
		// Sync the current slot to all clients
		DojutsuSlot.network.sendToAll(new PacketSyncDojutsuSlot(entity, DojutsuSlotContext.getCurrentSlot() - 1));
		
	}

	@Override
	public void handleCustomKey(int keyIndex, boolean isPressed, ItemStack stack, EntityPlayer entity) {
		// Indices 1–5 map to the J, K, L, P and switch handlers. Any other index is ignored.
		switch (keyIndex) {
			case 1:
				handleCustomKeyJ(isPressed, stack, entity);
				break;
			case 2:
				handleCustomKeyK(isPressed, stack, entity);
				break;
			case 3:
				handleCustomKeyL(isPressed, stack, entity);
				break;
			case 4:
				handleCustomKeyP(isPressed, stack, entity);
				break;
			case 5:
				onSwitchTomoeJutsuKey(isPressed, stack, entity);
				break;
		}
	}

	/**
	 * Attaches an empty tag when none exists, so a fresh stack reads path 0. Calling this
	 * therefore adds an NBT tag to the stack.
	 */
	private int getCurrentPath(ItemStack stack) {
		if (!stack.func_77942_o()) {
			stack.func_77982_d(new NBTTagCompound());
		}
		return stack.func_77978_p().func_74762_e("which_path");
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
		super.func_77624_a(stack, worldIn, tooltip, flagIn);

		List<String> linesToRemove = new ArrayList<>();

		// Strips the base tooltip's special-jutsu key lines, which this item replaces with its own
		// four key lines.
		for (String line : tooltip) {
			if (line.contains("key.mcreator.specialjutsu1") 
				|| line.contains("key.mcreator.specialjutsu2") 
				|| line.contains("key.mcreator.specialjutsu3")) {
				linesToRemove.add(line);
			}
		}

		tooltip.removeAll(linesToRemove);

		// When no line matched those keys, the last three lines of the base tooltip are dropped
		// instead.
		if (linesToRemove.isEmpty() ) {
			for (int i = 0; i < 3; i++) {
				tooltip.remove(tooltip.size() - 1);
			}
		}

		// The four added lines follow key1–key4 in order: Shinra Tensei, the path jutsu with its
		// power-up note, jutsu 3, and Amenotejikara in light purple.
		tooltip.add(TextFormatting.ITALIC + I18n.func_74838_a("key.dojutsu_addon.rinnegan_tomoe_key1") + ": " + TextFormatting.GRAY + I18n.func_74838_a("chattext.shinratensei"));
		tooltip.add(TextFormatting.ITALIC + I18n.func_74838_a("key.dojutsu_addon.rinnegan_tomoe_key2") + ": " + TextFormatting.GRAY 
					+ I18n.func_74838_a("tooltip.rinnegan.jutsu2") 
					+ " (" + I18n.func_74838_a("tooltip.general.powerupkey") + ")");
		tooltip.add(TextFormatting.ITALIC + I18n.func_74838_a("key.dojutsu_addon.rinnegan_tomoe_key3") + ": " + TextFormatting.GRAY + I18n.func_74838_a("tooltip.rinnegan.jutsu3"));
		tooltip.add(TextFormatting.ITALIC + I18n.func_74838_a("key.dojutsu_addon.rinnegan_tomoe_key4") + ": " + TextFormatting.LIGHT_PURPLE + I18n.func_74838_a("tooltip.rinnegan_tomoe.jutsu4"));
	}
	
	
	@SideOnly(Side.CLIENT)
	@Override
	public ModelBiped getArmorModel(EntityLivingBase living, ItemStack stack, EntityEquipmentSlot slot, ModelBiped defaultModel) {
		return super.getArmorModel(living, stack, slot, defaultModel);
	}

	@Override
	public void onArmorTick(World world, EntityPlayer entity, ItemStack itemstack) {
		// After the base tick, the tick procedure gets the entity, its truncated position, the
		// worn stack and the world.
		super.onArmorTick(world, entity, itemstack);
		int x = (int) entity.field_70165_t;
		int y = (int) entity.field_70163_u;
		int z = (int) entity.field_70161_v;
		HashMap<String, Object> $_dependencies = new HashMap<>();
		$_dependencies.put("entity", entity);
		$_dependencies.put("x", x);
		$_dependencies.put("y", y);
		$_dependencies.put("z", z);
		$_dependencies.put("itemstack", itemstack);
		$_dependencies.put("world", world);
		ProcedureRinneganTomoeHelmetTickEvent.executeProcedure($_dependencies);
	}

	@Override
	public String func_77653_i(ItemStack stack) {
		String displayName = I18n.func_74838_a("item.rinnegan_tomoe_helmet.name");
		// The localized name is shown in light purple, with a white code appended after it.
		return TextFormatting.LIGHT_PURPLE + displayName + TextFormatting.WHITE;
	}

	@Override
	public void func_77663_a(ItemStack itemstack, World world, Entity entity, int itemSlot, boolean isSelected) {
		super.func_77663_a(itemstack, world, entity, itemSlot, isSelected);
	}

	/**
	 * Each side prefers its tomoe-Rinnegan slot and falls back to that side's dojutsu slot when
	 * the first is empty. The result is false only when both sides hold SIX_TOMOE_RINNEGAN and
	 * otherSideSelected is true. Example: with two six-tomoe eyes and ctrl held, left gets false
	 * and right gets true; with ctrl released it is the reverse.
	 */
	public static boolean shouldExecuteSlot(EntityPlayer player, boolean otherSideSelected) {
		ItemStack left = !DojutsuSlotHelper.getLeftTomoeRinnegan(player).func_190926_b() 
								? DojutsuSlotHelper.getLeftTomoeRinnegan(player)
								: DojutsuSlotHelper.getLeftDojutsu(player);
		ItemStack right = !DojutsuSlotHelper.getRightTomoeRinnegan(player).func_190926_b()
							? DojutsuSlotHelper.getRightTomoeRinnegan(player) 
							: DojutsuSlotHelper.getRightDojutsu(player);

		boolean hasLeft = DojutsuSlotHelper.isDojutsuItem(left) && left.func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN;
		boolean hasRight = DojutsuSlotHelper.isDojutsuItem(right) && right.func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN;

		return !hasLeft || !hasRight || !otherSideSelected;
	}

	/**
	 * The left eye acts when ctrl is not held, because a held ctrl counts as the other side being
	 * selected.
	 */
	public static boolean shouldExecuteLeftTomoeRinnegan(EntityPlayer player) {
		boolean ctrlPressed = player.getEntityData().func_74767_n("dojutsu_ctrl_pressed");
		return shouldExecuteSlot(player, ctrlPressed);
	}

	public static boolean shouldExecuteRightTomoeRinnegan(EntityPlayer player) {
		// The flag is negated, so with two six-tomoe eyes the right side acts only while ctrl is
		// held.
		boolean notCtrlPressed = !player.getEntityData().func_74767_n("dojutsu_ctrl_pressed");
		return shouldExecuteSlot(player, notCtrlPressed);
	}
}
