/*
 * Keeps blindness off a player whose head armor slot holds an ItemDojutsu.Base stack that has the
 * registered tag and that isOwner reports as theirs. A static ConcurrentHashMap maps each player
 * UUID to a millisecond expiry time. On each living update, a player with a live entry has
 * blindness removed and returns early, while a qualifying player without one gets a fresh
 * two-second entry. The START-phase player tick drops expired entries and strips blindness from
 * players still covered, so protection can outlast removing the item by up to two seconds.
 */
package com.melbelia.dojutsu_addon.handler;

import com.melbelia.dojutsu_addon.DojutsuAddon;
import com.melbelia.dojutsu_addon.util.NBTUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.item.ItemDojutsu;

/**
 * 失明免疫处理器
 * 防止佩戴自己的带标签瞳术的玩家被致盲
 */
public class BlindnessPreventionHandler {

	// 存储失明免疫状态的Map，key为玩家UUID，value为过期时间戳
	private static final Map<UUID, Long> blindnessImmunity = new ConcurrentHashMap<>();

	/**
	 * Milliseconds, compared with System.currentTimeMillis. An entry made at 10000 stays live
	 * until 12000.
	 */
	private static final long IMMUNITY_DURATION = 2000L; // 2秒免疫期

	/**
	 * 添加失明免疫效果
	 */
	public static void addBlindnessImmunity(EntityPlayer player) {
		// Overwrites any earlier expiry, so each call restarts the full window. It also strips
		// current blindness at once.
		blindnessImmunity.put(player.func_110124_au(), System.currentTimeMillis() + IMMUNITY_DURATION);
		player.func_184589_d(MobEffects.field_76440_q);
	}

	/**
	 * 检查玩家是否有失明免疫
	 */
	public static boolean hasBlindnessImmunity(EntityPlayer player) {
		Long expiryTime = blindnessImmunity.get(player.func_110124_au());
		if (expiryTime != null) {
			// Strict less-than means that at exactly the expiry time the entry counts as expired.
			// The check also deletes it.
			if (System.currentTimeMillis() < expiryTime) {
				return true;
			} else {
				// 免疫已过期，移除记录
				blindnessImmunity.remove(player.func_110124_au());
			}
		}
		return false;
	}

	/**
	 * 清除玩家的失明免疫
	 */
	public static void clearBlindnessImmunity(EntityPlayer player) {
		UUID playerId = player.func_110124_au();
		blindnessImmunity.remove(playerId);
	}

	/**
	 * 生物更新事件 - 检测并处理失明效果
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
		if (event.getEntityLiving() instanceof EntityPlayer) {
			EntityPlayer player = (EntityPlayer) event.getEntityLiving();
			// A live entry short-circuits the equipment checks, so the helmet is not read again
			// until the entry expires.
			if (hasBlindnessImmunity(player)) {
				if (player.func_70644_a(MobEffects.field_76440_q)) {
					player.func_184589_d(MobEffects.field_76440_q);
				}
				return;
			}

			// Both checks read the head slot. The first needs the registered tag and the
			// ItemDojutsu.Base type; the second needs that type and ownership.
			if (isWearingTaggedDojutsu(player) && isWearingOwnTaggedDojutsu(player)) {
				if (!hasBlindnessImmunity(player)) {
					addBlindnessImmunity(player);
				}
				if (player.func_70644_a(MobEffects.field_76440_q)) {
					player.func_184589_d(MobEffects.field_76440_q);
				}
			}
		}
	}

	/**
	 * 玩家Tick事件 - 清理过期的免疫记录，免疫期内移除失明
	 */
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.START) {
			EntityPlayer player = event.player;
			UUID playerId = player.func_110124_au();

			Long expiryTime = blindnessImmunity.get(playerId);
			if (expiryTime != null) {
				// Uses >=, agreeing with hasBlindnessImmunity's strict < on the exact millisecond
				// an entry ends.
				if (System.currentTimeMillis() >= expiryTime) {
					blindnessImmunity.remove(playerId);
					DojutsuAddon.getLogger().debug("失明免疫已过期 - 玩家: " + player.func_70005_c_());
				} else {
					if (player.func_70644_a(MobEffects.field_76440_q)) {
						player.func_184589_d(MobEffects.field_76440_q);
					}
				}
			}
		}
	}

	/**
	 * 检查玩家头部是否佩戴带注册标签的瞳术
	 */
	private boolean isWearingTaggedDojutsu(EntityPlayer player) {
		// Index 3 of field_70460_b is taken as the head slot here and in the checks below. An
		// empty stack fails at once.
		if (player.field_71071_by.field_70460_b.get(3).func_190926_b()) {
			return false;
		}
		return NBTUtils.hasRegisteredTag(player.field_71071_by.field_70460_b.get(3))
				&& player.field_71071_by.field_70460_b.get(3).func_77973_b() instanceof ItemDojutsu.Base;
	}

	/**
	 * 检查玩家头部佩戴的瞳术是否属于玩家自己
	 */
	private boolean isWearingOwnTaggedDojutsu(EntityPlayer player) {
		if (player.field_71071_by.field_70460_b.get(3).func_190926_b()) {
			return false;
		}
		if (!(player.field_71071_by.field_70460_b.get(3).func_77973_b() instanceof ItemDojutsu.Base)) {
			return false;
		}
		ItemDojutsu.Base dojutsu = (ItemDojutsu.Base) player.field_71071_by.field_70460_b.get(3).func_77973_b();
		return dojutsu.isOwner(player.field_71071_by.field_70460_b.get(3), player);
	}

	/**
	 * 检查玩家头部装备是否带有注册标签
	 */
	private static boolean isWearingOurDojutsu(EntityPlayer player) {
		if (player.field_71071_by.field_70460_b.get(3).func_190926_b()) {
			return false;
		}
		return NBTUtils.hasRegisteredTag(player.field_71071_by.field_70460_b.get(3));
	}

}
