/*
 * Drives a client-side blur post-shader whose strength follows the wear on mangekyo sharingan
 * owned by the local player. On each end client tick, getAverageIntensityFromInventory averages
 * the nonzero intensities of owned mangekyo found in armour, the cached storage array and the
 * dojutsu slot inventory. It returns zero whenever an owned eternal mangekyo is in armour, in
 * storage or in the current dojutsu slot. The static shaderActive and currentIntensity fields
 * remember what was applied, so the shader is loaded, updated or removed only when the average
 * moves by more than 0.01. Both fields are reset when the renderer has dropped the shader, so a
 * still-positive intensity loads it again.
 */
package com.melbelia.dojutsu_addon.handler;

import com.melbelia.dojutsu_addon.client.ClientEnderChestCache;
import com.melbelia.dojutsu_slot.DojutsuSlot;
import com.melbelia.dojutsu_slot.DojutsuSlotContext;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.shader.Shader;
import net.minecraft.client.shader.ShaderGroup;
import net.minecraft.client.shader.ShaderManager;
import net.minecraft.client.shader.ShaderUniform;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemSharingan;

@SideOnly(Side.CLIENT)
public class DurabilityShaderHandler {

	private static final Minecraft mc = Minecraft.func_71410_x();
	private static final ResourceLocation SHADER = new ResourceLocation("dojutsu_addon:shaders/blur.json");

	/**
	 * State shared across ticks: whether this handler loaded the shader, and the last intensity
	 * sent to it.
	 */
	private static boolean shaderActive = false;
	private static float currentIntensity = 0f;

	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		// With no player or no world there is nothing to measure.
		if (mc.field_71439_g == null || mc.field_71441_e == null) {
			return;
		}

		// The game drops the post-shader on respawn, dimension change, rejoin or a view change, so
		// a dropped shader is loaded again below.
		if (shaderActive && mc.field_71460_t.func_147706_e() == null) {
			// Resetting currentIntensity to 0 makes any intensity above 0.01 pass the threshold
			// below, so the shader is loaded again.
			shaderActive = false;
			currentIntensity = 0f;
		}

		float intensity = getAverageIntensityFromInventory(mc.field_71439_g);

		// Only update shader if intensity changed beyond threshold
		if (Math.abs(intensity - currentIntensity) > 0.01f) {
			currentIntensity = intensity;

			if (intensity > 0f) {
				enableShader(intensity);
			} else {
				disableShader();
			}
		}
	}

	private float getAverageIntensityFromInventory(EntityPlayerSP player) {
		float totalIntensity = 0f;
		int count = 0;

		// 1. Check armor slots
		if(hasEternalMangekyo(player)) return 0f;
		for (ItemStack stack : player.field_71071_by.field_70460_b) {
			float intensity = getIntensity(stack, player);
			if (intensity > 0f) {
			    totalIntensity += intensity;
			    count++;
			}
		}

		// 2. Check stored items in DojutsuStorage
		ItemStack[] storedItems = ClientEnderChestCache.get(player.func_110124_au().toString());
		// When the cache has no entry under this player's UUID string, storage is skipped.
		if (storedItems != null) {
			for (ItemStack stack : storedItems) {
				float intensity = getIntensity(stack, player);
				if (intensity > 0f) {
				    totalIntensity += intensity;
				    count++;
				}
			}
		}

		// 3. Check "Dojutsu Slot" items
		IInventory inv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
		// Every slot in the dojutsu inventory counts here, unlike hasEternalMangekyo, which looks
		// only at the current slot.
		int size = inv.func_70302_i_();
		for (int i = 0; i < size; i++) {
			ItemStack stack = inv.func_70301_a(i);
			float intensity = getIntensity(stack, player);
			if (intensity > 0f) {
			    totalIntensity += intensity;
			    count++;
			}
		}
		
		// Averaging only nonzero entries keeps healthy eyes from diluting a worn one: intensities
		// of 1.0 and 0 average to 1.0, not 0.5.
		if (count == 0) return 0f;
		return totalIntensity / count;
	}

	private float getIntensity(ItemStack stack, EntityPlayerSP player) {
		if (stack.func_190926_b()) return 0f;
		if (!(stack.func_77973_b() instanceof ItemDojutsu.Base)) return 0f;

		ItemDojutsu.Base dojutsu = (ItemDojutsu.Base) stack.func_77973_b();

		if (ItemSharingan.isMangekyo(stack) && dojutsu.isOwner(stack, player)) {
			// When this check fails, the eye contributes 0 before any division by max damage.
			if (!stack.func_77984_f() )
				return 0f;
			int maxDamage = stack.func_77958_k();
			int currentDamage = stack.func_77952_i();
			// With max 100 and damage 25, remaining is 75, ratio is 0.75 and the result is (1 −
			// 0.75) × 4 = 1.0; damage 50 gives 2.0 and full damage gives 4.0.
			int remaining = maxDamage - currentDamage;
			float ratio = (float) remaining / maxDamage; // ratio of health remaining (0 to 1)

			// Map to intensity 0 to 2 as health goes from full to half
			return (1.0f - ratio) * 4f;
		}
		return 0f;
	}

	private boolean hasEternalMangekyo(EntityPlayerSP player) {
	    // 1. Check armor
	    for (ItemStack stack : player.field_71071_by.field_70460_b) {
	        if (isEternalMangekyo(stack, player)) return true;
	    }
	    // 2. Check stored items in DojutsuStorage
	    ItemStack[] storedItems = ClientEnderChestCache.get(player.func_110124_au().toString());
	    if (storedItems != null) {
	    	for (ItemStack stack : storedItems) {
		    	if (isEternalMangekyo(stack, player)) return true;
		    }	
	    }
	    // 3. Check current dojutsu slot
		ItemStack stack = DojutsuSlotContext.getDojutsuFromCurrentSlot(player);
	    if (isEternalMangekyo(stack, player)) return true;
	    return false;
	}
	private boolean isEternalMangekyo(ItemStack stack, EntityPlayerSP player) {
		if (stack.func_190926_b()) return false;
		if (!(stack.func_77973_b() instanceof ItemDojutsu.Base)) return false;
		ItemDojutsu.Base dojutsu = (ItemDojutsu.Base) stack.func_77973_b();
		
		if (!ItemSharingan.isMangekyo(stack)) return false;
		if (!dojutsu.isOwner(stack, player)) return false;
	   
		// This is reached only for owned mangekyo stacks.
		return ((ItemSharingan.Base)stack.func_77973_b()).isEternal();
	}
	private void enableShader(float intensity) {
		// The shader is loaded only when it goes from off to on; later calls only push new uniform
		// values.
		if (!shaderActive) {
			mc.field_71460_t.func_175069_a(SHADER);
			shaderActive = true;
		}
		updateShaderIntensity(intensity);
	}

	private void disableShader() {
		if (shaderActive) {
			// The post-shader is removed only when this handler has marked it as loaded.
			mc.field_71460_t.func_181022_b();
			shaderActive = false;
		}
	}

	private void updateShaderIntensity(float intensity) {
		EntityRenderer renderer = mc.field_71460_t;
		ShaderGroup group = renderer.func_147706_e();
		// With no loaded group there are no uniforms to set.
		if (group == null) return;

		int width = mc.field_71443_c;
		int height = mc.field_71440_d;

		List<Shader> shaders = getShaders(group);
		System.out.println("Updating " + shaders.size() + " shaders with intensity=" + intensity);

		for (Shader shader : shaders) {
			ShaderManager manager = shader.func_148043_c();
			if (manager == null) continue;

			// Progress carries the intensity, Radius is fixed at 5.0 and InSize gets the current
			// display width and height; any uniform the program lacks is skipped.
			ShaderUniform uniformProgress = manager.func_147991_a("Progress");
			if (uniformProgress != null) {
				uniformProgress.func_148090_a(intensity);
				System.out.println("Set Progress to " + intensity);
			} else {
				System.out.println("Uniform 'Progress' not found!");
			}

			ShaderUniform uniformRadius = manager.func_147991_a("Radius");
			if (uniformRadius != null) {
				uniformRadius.func_148090_a(5.0f);
				System.out.println("Set Radius to 5.0");
			} else {
				System.out.println("Uniform 'Radius' not found!");
			}

			ShaderUniform uniformInSize = manager.func_147991_a("InSize");
			if (uniformInSize != null) {
				uniformInSize.func_148087_a((float) width, (float) height);
				System.out.println("Set InSize to " + width + "x" + height);
			} else {
				System.out.println("Uniform 'InSize' not found!");
			}
		}
	}
	@SuppressWarnings("unchecked")
	private List<Shader> getShaders(ShaderGroup group) {
		// The private shader list is read by reflection; on failure an empty list is returned, so
		// no uniforms are set.
		try {
			// SRG and MCP names of the shader list field
			return (List<Shader>) ObfuscationReflectionHelper.getPrivateValue(ShaderGroup.class, group, "field_148031_d", "listShaders");
		} catch (Exception e) {
			e.printStackTrace();
			return Collections.emptyList();
		}
	}
}
