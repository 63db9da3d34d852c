package com.melbelia.dojutsu_addon.handler;

import com.melbelia.dojutsu_addon.util.ReincarnationFileManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.PlayerTracker;

/**
 * Handles Indra and Asura reincarnation logic based on Sharingan awakening and Battle XP.
 */
public class ReincarnationHandler {
    private static final Random RANDOM = new Random();
    
    // Awakening chance per check (0.1%)
    private static final float AWAKEN_CHANCE = 0.001f;
    
    // Battle XP required for reincarnation check
    private static final double BATTLE_XP_THRESHOLD = 1000.0;
    
    // How often to check (in ticks) - 20 ticks = 1 second
    private static final int CHECK_INTERVAL = 20;
    
    // Track when we last checked for each player
    private final Map<String, Integer> playerTickCounters = new HashMap<>();
    
    // Advancement IDs
    private static final String SHARINGAN_ADVANCEMENT = "narutomod:sharinganopened";
    private static final String INDRA_REINCARNATION = "dojutsu_addon:indra_reincarnation";
    private static final String ASURA_REINCARNATION = "dojutsu_addon:asura_reincarnation";
    
    // Reference to the file manager
    private ReincarnationFileManager reincarnationManager;
    
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof EntityPlayerMP)) return;
        
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        if (player.field_70170_p.field_72995_K) return;
        
        // Get the file manager instance if we don't have it yet
        if (reincarnationManager == null) {
            reincarnationManager = ReincarnationFileManager.getInstance();
        }
        
        // Get player's tick counter
        String playerId = player.func_110124_au().toString();
        // The counter counts 0..20 and the check runs on the call that sees 20. That makes one
        // check per 21 END ticks per player.
        playerTickCounters.putIfAbsent(playerId, 0);
        int currentTicks = playerTickCounters.get(playerId);
        
        // Only check at intervals
        if (currentTicks < CHECK_INTERVAL) {
            playerTickCounters.put(playerId, currentTicks + 1);
            return;
        }
        
        // Reset counter and check conditions
        playerTickCounters.put(playerId, 0);
        
        // Check if player has Battle XP >= threshold
        double currentBattleXp = PlayerTracker.getBattleXp(player);
        // Players below 1000 Battle XP are never rolled, though their counter keeps cycling.
        if (currentBattleXp >= BATTLE_XP_THRESHOLD) {
            checkReincarnationAwakening(player);
        }
    }
    
    private void checkReincarnationAwakening(EntityPlayerMP player) {
        // First check if player already has any reincarnation
        boolean hasIndra = hasAdvancement(player, INDRA_REINCARNATION);
        boolean hasAsura = hasAdvancement(player, ASURA_REINCARNATION);
        
        // If player already has either reincarnation, stop here
        if (hasIndra || hasAsura) {
            return;
        }
        
        // Check if this player is the marked reincarnation
        if (player.func_110124_au().equals(reincarnationManager.getIndra())) {
            if (!hasAdvancement(player, INDRA_REINCARNATION)) {
                grantAdvancement(player, INDRA_REINCARNATION);
            }
        }
        
        if (player.func_110124_au().equals(reincarnationManager.getAsura())) {
            if (!hasAdvancement(player, ASURA_REINCARNATION)) {
                grantAdvancement(player, ASURA_REINCARNATION);
            }
        }
        
        // Safety check: If advancement is granted but data isn't saved, save it
        if (hasAdvancement(player, INDRA_REINCARNATION) && !reincarnationManager.hasIndra()) {
            reincarnationManager.forceSetIndra(player.func_110124_au());
            return;
        }
        
        if (hasAdvancement(player, ASURA_REINCARNATION) && !reincarnationManager.hasAsura()) {
            reincarnationManager.forceSetAsura(player.func_110124_au());
            return;
        }
        
        // Roll for awakening chance
        float awakenRoll = RANDOM.nextFloat();
        // 0.001 per check. At one check per 21 ticks, that is about 1000 checks, or roughly 21000
        // ticks, on average.
        if (awakenRoll < AWAKEN_CHANCE) {
            // Check if Indra already exists
            if (!reincarnationManager.hasIndra()) {
                // Check if player meets Indra conditions
                if (checkIndraConditions(player)) {
                    // Try to set as Indra
                    if (reincarnationManager.setIndra(player.func_110124_au())) {
                        // Success! Indra has awakened
                        grantAdvancement(player, INDRA_REINCARNATION);
                        // Returns so the same player cannot also be made Asura in this roll.
                        return;
                    }
                }
            }
            // Asura is only offered once Indra exists. If setIndra refused this player or the
            // Sharingan condition failed, the player may still fall through and become Asura when
            // Indra is set.
            if (reincarnationManager.hasIndra() && !reincarnationManager.hasAsura()) {
                // Indra exists, try to set as Asura
                if (reincarnationManager.setAsura(player.func_110124_au())) {
                    // Success! Asura has awakened
                    grantAdvancement(player, ASURA_REINCARNATION);
                    return;
                }
            }
        }
    }
    
    private boolean checkIndraConditions(EntityPlayerMP player) {
        // Check if player has Sharingan awakened
        return hasAdvancement(player, SHARINGAN_ADVANCEMENT);
    }
    
    private boolean hasAdvancement(EntityPlayerMP player, String advancementId) {
        ResourceLocation advancementRL = new ResourceLocation(advancementId);
        Advancement advancement = player.field_71133_b.func_191949_aK().func_192778_a(advancementRL);
        // Advancements that are not loaded count as not earned.
        if (advancement == null) return false;
        
        AdvancementProgress progress = player.func_192039_O().func_192747_a(advancement);
        return progress.func_192105_a();
    }
    
    private void grantAdvancement(EntityPlayerMP player, String advancementId) {
        ResourceLocation advancementRL = new ResourceLocation(advancementId);
        Advancement advancement = player.field_71133_b.func_191949_aK().func_192778_a(advancementRL);
        // A missing advancement makes the grant a silent no-op.
        if (advancement == null) return;
        
        AdvancementProgress progress = player.func_192039_O().func_192747_a(advancement);
        if (!progress.func_192105_a()) {
            // Awards each criterion the progress lists, which completes the advancement.
            for (String criterion : progress.func_192107_d()) {
                player.func_192039_O().func_192750_a(advancement, criterion);
            }
        }
    }
}
