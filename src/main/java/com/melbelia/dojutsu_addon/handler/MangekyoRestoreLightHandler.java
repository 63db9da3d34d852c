package com.melbelia.dojutsu_addon.handler;

import com.melbelia.dojutsu_addon.inventory.DojutsuStorage;
import com.melbelia.dojutsu_slot.DojutsuSlotContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemSharingan;

/**
 * MangekyoRestoreLightHandler.java
 * Handles repairing the owned Sharingan item every 20 ticks.
 * Only items in the armor slots, the Dojutsu storage, or the DojutsuSlot are repaired.
 */

public class MangekyoRestoreLightHandler
{
    /**
     * Keyed by persistent ID. Entries stay after a player logs out, so a returning player resumes
     * the count.
     */
    private final Map<UUID, Integer> playerTickCounter = new HashMap<>();
    
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        // Runs before the phase check, so the ticks only count while an owned Sharingan is held
        // somewhere. Losing it freezes the counter at its current value rather than resetting it.
        if (!hasSharingan(event.player)) return;
        EntityPlayer player = event.player;
        if (event.phase != TickEvent.Phase.END || event.player.field_70170_p.field_72995_K) return;
        UUID uuid = event.player.getPersistentID();
    
        // Count ticks per player to run every 20 ticks
        int ticks = playerTickCounter.getOrDefault(uuid, 0);
        ticks++;
        final int INTERVAL_TICKS = 20;
        // Fires on every 20th counted tick. Each pass repairs at most one point, so a Sharingan
        // with 100 damage needs 100 passes, or 2000 counted ticks.
        if (ticks >= INTERVAL_TICKS)
        {
            ticks = 0; // reset counter
            ItemStack sharingan = ItemStack.field_190927_a;
            // Check Minecraft armor / equipped slot
            for (ItemStack stack : player.field_71071_by.field_70460_b)
            {
                // The last match wins, so a stack found later in the scan replaces an earlier one.
                if (isSharingan(stack, player))
                {
                    sharingan = stack;
                }
            }
            // Check DojutsuStorage
            ItemStack[] storedItems = DojutsuStorage.get(player.field_70170_p).getPlayerDojutsuStorage(player.func_110124_au());
            if (storedItems != null)
            {
                for (ItemStack stack : storedItems)
                {
                    if (isSharingan(stack, player))
                    {
                        sharingan = stack;
                    }
                }
            }
            // Check DojutsuSlot
            ItemStack stack = DojutsuSlotContext.getDojutsuFromCurrentSlot(player);
            // Checked last, so an owned Sharingan in the DojutsuSlot takes priority over armor and
            // storage.
            if (isSharingan(stack, player))
            {
                sharingan = stack;
            }
            // Repair if valid sharingan found
            if (!sharingan.func_190926_b())
            {
                int damage = sharingan.func_77952_i();
                // Stops at zero, so a fully repaired stack is left untouched.
                if (damage > 0)
                {
                    // Edits the stack in place; no copy is made, so the change lands wherever the
                    // stack lives.
                    sharingan.func_77964_b(damage - 1);
                    // A stored stack is saved only once the storage is marked changed.
                    if (Arrays.asList(storedItems).contains(sharingan)) DojutsuStorage.get(player.field_70170_p).func_76185_a();
                }
            }
        }
        // Save the tick counter back
        playerTickCounter.put(uuid, ticks);
    }

    // Check if player has any sharingan in all possible locations.
    private boolean hasSharingan(EntityPlayer player)
    {
        // Check Minecraft armor / equipped slot
        for (ItemStack stack : player.field_71071_by.field_70460_b)
        {
            // Returns on the first owned match, in the same order as the repair scan.
            if (isSharingan(stack, player))
            {
                return true;
            }
        }
        // Check DojutsuStorage
        ItemStack[] storedItems = DojutsuStorage.get(player.field_70170_p).getPlayerDojutsuStorage(player.func_110124_au());
        if (storedItems != null)
        {
            for (ItemStack stack : storedItems)
            {
                if (isSharingan(stack, player))
                {
                    return true;
                }
            }
        }
        // Check DojutsuSlot
        ItemStack stack = DojutsuSlotContext.getDojutsuFromCurrentSlot(player);
        if (isSharingan(stack, player))
        {
            return true;
        }
        return false;
    }
    
    // Check if an ItemStack is a valid sharingan owned by the player.
    private boolean isSharingan(ItemStack stack, EntityPlayer player)
    {
        if (stack.func_190926_b()) return false;
        // The cast below relies on ItemSharingan.Base being an ItemDojutsu.Base.
        if (!(stack.func_77973_b() instanceof ItemSharingan.Base)) return false;
        ItemDojutsu.Base sharingan = (ItemDojutsu.Base) stack.func_77973_b();
        // Stacks owned by another player are ignored everywhere in this handler.
        return sharingan.isOwner(stack, player);
    }
}
