package com.melbelia.dojutsu_addon.handler;

import com.creativemd.playerrevive.api.IRevival;
import com.creativemd.playerrevive.server.PlayerReviveServer;
import com.creativemd.playerrevive.server.ReviveEventServer;
import com.melbelia.dojutsu_addon.init.ItemInit;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Optional;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemRinnegan;
import net.narutomod.item.ItemYoton;

/**
 * RinneganAwakeningHandler.java
 * Awakens Rinnegan when player completes specific advancements and has a chance to awaken
 * Grants Rinnegan item and Sealing9D jutsu upon awakening
 * Uses the PlayerRevive downed state when available, otherwise a low-health trigger
 */
public class RinneganAwakeningHandler {
    private static final Random RANDOM = new Random();
    
    // Awakening chances
    private static final float NORMAL_AWAKEN_CHANCE = 0.0001f; // 0.01% chance normally
    private static final float LOW_HP_AWAKEN_CHANCE = 0.10f; // 10% chance when near death
    /**
     * Applied once per downed period, not once per check.
     */
    private static final float WAS_DOWNED_AWAKEN_CHANCE = 0.33f; // 33% chance after being downed
    
    // How often to check (in ticks) - 20 ticks = 1 second
    private static final int CHECK_INTERVAL = 20;
    
    // Track when we last checked for each player
    private final Map<String, Integer> playerTickCounters = new HashMap<>();
    
    // Track if the "was downed" 33% chance was already checked for this player
    private final Map<String, Boolean> playerDownedAwakenChecked = new HashMap<>();
    
    // Advancement IDs
    private static final String RINNEGAN_AWAKENED = "narutomod:rinneganawakened";
    private static final String INDRA_CHAKRA = "dojutsu_addon:get_indrachakra";
    private static final String ASURA_CHAKRA = "dojutsu_addon:get_asurachakra";
    private static final String INDRA_REINCARNATION = "dojutsu_addon:indra_reincarnation";
    private static final String ASURA_REINCARNATION = "dojutsu_addon:asura_reincarnation";
    
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) event.player;
        if (player.field_70170_p.field_72995_K) return;

        // Already has Rinnegan, no need to check
        if (hasAdvancement(player, RINNEGAN_AWAKENED)) return;

        // Get player's tick counter
        String playerId = player.func_110124_au().toString();
        // Same 0..20 cycle as the reincarnation handler: one check per 21 END ticks.
        playerTickCounters.putIfAbsent(playerId, 0);
        int currentTicks = playerTickCounters.get(playerId);

        // Only check at intervals
        if (currentTicks < CHECK_INTERVAL) {
            playerTickCounters.put(playerId, currentTicks + 1);
            return;
        }

        // Reset counter and check for awakening
        playerTickCounters.put(playerId, 0);
        checkRinneganAwakening(player);
    }

    private void checkRinneganAwakening(EntityPlayerMP player) {
        boolean shouldCheck = false;
        float awakenChance = NORMAL_AWAKEN_CHANCE;
        String playerId = player.func_110124_au().toString();

        // Check advancement combination first
        if (checkAdvancementCombination(player)) {
            // Without a qualifying advancement pair, nothing below can trigger an awakening.
            shouldCheck = true;

            // Always check PlayerRevive compatibility if the mod is loaded
            if (Loader.isModLoaded("playerrevive") && isReviveActive()) {
                // Use PlayerRevive API to check downed state while alive
                if (wasDowned(player)) {
                    // Player is downed - check if we've already checked for this downed state
                    Boolean alreadyChecked = playerDownedAwakenChecked.get(playerId);
                    // The first check after going down uses 33%. Later checks while still downed
                    // are skipped until the player is healthy again.
                    if (alreadyChecked == null || !alreadyChecked) {
                        // First time checking this downed state - use 33% chance
                        awakenChance = WAS_DOWNED_AWAKEN_CHANCE;
                        playerDownedAwakenChecked.put(playerId, true);
                    } else {
                        // Already checked this downed state - no more checks
                        shouldCheck = false;
                    }
                } else {
                    // Player is healthy - reset the downed state check
                    playerDownedAwakenChecked.remove(playerId);
                }
            } else {
                // PlayerRevive not available or not active
                // Check for low HP (≤5% health)
                if (isLowHealth(player)) {
                    // The low-HP path is only used when PlayerRevive is absent or inactive.
                    // Otherwise a player who is not downed keeps the 0.01% chance.
                    awakenChance = LOW_HP_AWAKEN_CHANCE;
                }
            }
        }

        if (!shouldCheck) return;

        // Roll for awakening chance
        float awakenRoll = RANDOM.nextFloat();
        if (awakenRoll < awakenChance) {
            awakenRinnegan(player);
        }
    }
    
    private boolean checkAdvancementCombination(EntityPlayerMP player) {
        boolean hasIndraChakra = hasAdvancement(player, INDRA_CHAKRA);
        boolean hasAsuraChakra = hasAdvancement(player, ASURA_CHAKRA);
        boolean hasIndraReincarnation = hasAdvancement(player, INDRA_REINCARNATION);
        boolean hasAsuraReincarnation = hasAdvancement(player, ASURA_REINCARNATION);
        
        // Check each valid combination
        if (hasIndraChakra && hasAsuraChakra) {
            // A reincarnation only counts when paired with the opposite chakra. Indra
            // reincarnation with Indra chakra alone does not qualify.
            return true; // Both chakras
        }
        
        if (hasIndraReincarnation && hasAsuraChakra) {
            return true; // Indra reincarnation + Asura chakra
        }
        
        if (hasAsuraReincarnation && hasIndraChakra) {
            return true; // Asura reincarnation + Indra chakra
        }
        
        return false;
    }
    
    private boolean isLowHealth(EntityPlayerMP player) {
        float currentHealth = player.func_110143_aJ();
        float maxHealth = player.func_110138_aP();
        // Zero health is excluded. With 20 max health, this means 1.0 or less but above 0.
        return currentHealth > 0 && (currentHealth / maxHealth) <= 0.05f; // 5% or less health
    }
    
    @net.minecraftforge.fml.common.Optional.Method(modid = "playerrevive")
    private boolean isReviveActive() {
        return ReviveEventServer.isReviveActive();
    }
    
    @net.minecraftforge.fml.common.Optional.Method(modid = "playerrevive")
    private boolean wasDowned(EntityPlayerMP player) {
        IRevival revival = PlayerReviveServer.getRevival(player);
        // A missing revival record counts as not downed.
        return revival != null && !revival.isHealty();
    }
    
    private void awakenRinnegan(EntityPlayerMP player) {
        // Grant advancement
        grantAdvancement(player, RINNEGAN_AWAKENED);
        
        // Determine which Rinnegan item to grant
        boolean hasIndraReincarnation = hasAdvancement(player, INDRA_REINCARNATION);
        boolean hasAsuraChakra = hasAdvancement(player, ASURA_CHAKRA);
        
        ItemStack rinneganItem;
        
        // Check if player qualifies for Six Tomoe Rinnegan
        if (hasIndraReincarnation && hasAsuraChakra && RANDOM.nextInt(3) == 0) {
            // 1/3 chance for Six Tomoe if both qualifications met
            rinneganItem = new ItemStack(ItemInit.SIX_TOMOE_RINNEGAN, 1);
        } else {
            // Normal Rinnegan helmet
            rinneganItem = new ItemStack(ItemRinnegan.helmet, 1);
        }
        
        // Set the owner of the Rinnegan
        ((ItemDojutsu.Base) rinneganItem.func_77973_b()).setOwner(rinneganItem, player);
        
        // Add Rinnegan to inventory
        grantRinneganItem(player, rinneganItem);
        
        // Grant Sealing9D jutsu
        grantSealing9D(player);
        
        // Play special sound
        playAdvancementSound(player);
    }
    
    private void grantRinneganItem(EntityPlayerMP player, ItemStack rinneganItem) {
        // Try to add to inventory
        if (!player.field_71071_by.func_70441_a(rinneganItem.func_77946_l())) {
            // If inventory is full, drop at player's feet
            player.func_71019_a(rinneganItem.func_77946_l(), false);
        }
    }
    
    private void grantSealing9D(EntityPlayerMP player) {
        ItemStack yotonStack = findItemStack(player, ItemYoton.block);
        
        // An existing Yoton stack is reused; only a player without one gets a new stack.
        if (yotonStack == null) {
            yotonStack = new ItemStack(ItemYoton.block, 1);
            // Enabled before it is given, so a stack dropped from a full inventory has the jutsu too.
            if (yotonStack.func_77973_b() instanceof ItemYoton.RangedItem) {
                ((ItemYoton.RangedItem) yotonStack.func_77973_b()).enableJutsu(yotonStack, ItemYoton.SEALING9D, true);
            }
            
            // Try to add to inventory
            if (!player.field_71071_by.func_70441_a(yotonStack.func_77946_l())) {
                player.func_71019_a(yotonStack.func_77946_l(), false);
            }
            
            // Find the newly added item
            yotonStack = findItemStack(player, ItemYoton.block);
        }
        
        // Enable the jutsu if we have the item
        if (yotonStack != null && yotonStack.func_77973_b() instanceof ItemYoton.RangedItem) {
            ItemYoton.RangedItem yotonItem = (ItemYoton.RangedItem) yotonStack.func_77973_b();
            yotonItem.enableJutsu(yotonStack, ItemYoton.SEALING9D, true);
        }
    }
    
    private ItemStack findItemStack(EntityPlayerMP player, net.minecraft.item.Item item) {
        // Scans only field_70462_a and returns the first match, or null.
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (!stack.func_190926_b() && stack.func_77973_b() == item) {
                return stack;
            }
        }
        return null;
    }
    
    private void playAdvancementSound(EntityPlayerMP player) {
        try {
            // A failed sound lookup throws from requireNonNull and is swallowed below, so the
            // awakening still completes.
            player.field_70170_p.func_184148_a(
                    null,
                    player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    Objects.requireNonNull(SoundEvent.field_187505_a.func_82594_a(
                            new ResourceLocation("ui.toast.challenge_complete"))),
                    SoundCategory.NEUTRAL,
                    1.0F,
                    1.0F
            );
        } catch (Exception e) {
            // Ignore if sound doesn't exist
        }
    }
    
    private boolean hasAdvancement(EntityPlayerMP player, String advancementId) {
        try {
            ResourceLocation advancementRL = new ResourceLocation(advancementId);
            Advancement advancement = player.field_71133_b
                    .func_191949_aK().func_192778_a(advancementRL);
            
            if (advancement == null) return false;
            
            AdvancementProgress progress = player.func_192039_O().func_192747_a(advancement);
            return progress.func_192105_a();
        } catch (Exception e) {
            // Fallback: check custom flag
            return player.getEntityData().func_74767_n("advancement_" + advancementId.replace(":", "_"));
        }
    }
    
    private void grantAdvancement(EntityPlayerMP player, String advancementId) {
        try {
            ResourceLocation advancementRL = new ResourceLocation(advancementId);
            Advancement advancement = player.field_71133_b
                    .func_191949_aK().func_192778_a(advancementRL);
            
            if (advancement == null) return;
            
            AdvancementProgress progress = player.func_192039_O().func_192747_a(advancement);
            if (!progress.func_192105_a()) {
                for (String criterion : progress.func_192107_d()) {
                    player.func_192039_O().func_192750_a(advancement, criterion);
                }
            }
        } catch (Exception e) {
            // Fallback: set custom flag
            player.getEntityData().func_74757_a("advancement_" + advancementId.replace(":", "_"), true);
        }
    }
}
