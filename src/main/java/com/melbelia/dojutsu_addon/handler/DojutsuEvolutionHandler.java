/*
 * Evolves sharingan eyes as the player's battle XP grows, and adds awakened and awakener lines to
 * sharingan tooltips on the client. On every 40th counted end-of-tick, onPlayerTick reads BATTLEXP
 * from the player's entity data and truncates it to an int. It then passes the head armour stack
 * and the two dojutsu slot stacks to checkAndEvolve, each with a Consumer that writes a
 * replacement back to where that stack came from. checkAndEvolve compares the stack's tomoe level
 * with the level the XP earns. evolveSharinganInSlot then builds the new stack, refuses a 3-tomoe
 * result when the player already owns another one, copies attributes across, swaps the stack in
 * and plays a sound.
 */
package com.melbelia.dojutsu_addon.handler;

import com.melbelia.dojutsu_addon.ModConfig;
import com.melbelia.dojutsu_addon.ModSounds;
import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_addon.util.NBTUtils;
import com.melbelia.dojutsu_slot.DojutsuSlot;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.NarutomodModVariables;
import net.narutomod.item.ItemSharingan;
import net.narutomod.procedure.ProcedureUtils;

public class DojutsuEvolutionHandler {

    /**
     * Battle XP thresholds for each tomoe level; getTomoeLevelForXp reads its thresholds from
     * ModConfig, not from these constants.
     */
    public static final int XP_ONE_TOMOE = 300;
    public static final int XP_TWO_TOMOE = 500;
    public static final int XP_THREE_TOMOE = 750;

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acting only in the END phase limits the work to one pass per player tick instead of two.
        if (event.phase != TickEvent.Phase.END) return;
        	if (ModConfig.disableSharinganEvolution) return;
        EntityPlayer player = event.player;
        if (player.field_70170_p.field_72995_K) return;
        // Only counter values that are multiples of 40, such as 0, 40 and 80, go on to the checks,
        // so most ticks return here.
        if (player.field_70173_aa % 40 != 0) return;

        // A missing BATTLEXP entry leaves XP at 0, which maps to tomoe level 0 and so never
        // triggers evolution.
        double battleXp = 0;
        if (player.getEntityData().func_74764_b(NarutomodModVariables.BATTLEXP)) {
            battleXp = player.getEntityData().func_74769_h(NarutomodModVariables.BATTLEXP);
        }
        // The cast truncates, so 749.9 becomes 749 and falls short of a threshold of 750.
        int xpInt = (int) battleXp;

        // Check helmet
        ItemStack helmet = player.func_184582_a(EntityEquipmentSlot.HEAD);
        // The lambda writes the evolved stack back into the head slot, so checkAndEvolve never
        // needs to know which slot the stack came from.
        checkAndEvolve(player, helmet, xpInt, newStack -> {
            player.func_184201_a(EntityEquipmentSlot.HEAD, newStack);
        });

        // Check custom sharingan/dojutsu slot (inventory-based)
        IInventory inv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        // A null inventory skips both dojutsu slots, and only indices 0 and 1 are checked.
        if (inv != null) {
            ItemStack left = inv.func_70301_a(0);
            checkAndEvolve(player, left, xpInt, newStack -> {
                inv.func_70299_a(0, newStack);
            });

            ItemStack right = inv.func_70301_a(1);
            checkAndEvolve(player, right, xpInt, newStack -> {
                inv.func_70299_a(1, newStack);
            });
        }
    }
    
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.func_190926_b() || !(stack.func_77973_b() instanceof ItemSharingan.Base)) {
            return; // Not a sharingan item, skip
        }

        NBTTagCompound tag = stack.func_77978_p();
        if (tag != null) {
            // The stored name is appended straight after the translated prefix, with nothing
            // between them.
            if (tag.func_74767_n("awakened")) {
                String awakenedLine = I18n.func_135052_a("dojutsu.awakened.tooltip");
                event.getToolTip().add(awakenedLine);
            }
            if (tag.func_74764_b("awakener_name")) {
                String awakenerLine = I18n.func_135052_a("dojutsu.awakener.tooltip");
                event.getToolTip().add(awakenerLine + tag.func_74779_i("awakener_name"));
            }
        }
    }


    private void checkAndEvolve(EntityPlayer player, ItemStack stack, int xpInt, Consumer<ItemStack> updateSlot) {
        if (stack.func_190926_b()) return;

        int currentTomoe = getCurrentTomoeLevel(stack);
        // Level 0 (not a sharingan) and level 3 (any other sharingan base) are never evolved.
        if (currentTomoe != 1 && currentTomoe != 2) return; // Only evolve from 1 or 2 tomoe

        int targetTomoe = getTomoeLevelForXp(xpInt);
        // Trace with configured thresholds of 300, 500 and 750: a 1-tomoe eye at 600 XP targets 2
        // and evolves, while at 250 XP the target is 0 and nothing happens, so eyes never go down
        // a level.
        if (currentTomoe >= targetTomoe) return; // no evolution needed

        evolveSharinganInSlot(player, stack, targetTomoe, updateSlot);
    }

    private int getCurrentTomoeLevel(ItemStack stack) {
        if (stack.func_77973_b() == ItemInit.SHARINGAN_ONE_TOMOE) return 1;
        if (stack.func_77973_b() == ItemInit.SHARINGAN_TWO_TOMOE) return 2;
        // This is tested after the two exact item matches, so any other sharingan base item, the
        // plain helmet included, counts as level 3.
        if (stack.func_77973_b() instanceof ItemSharingan.Base) return 3; // 3 or more considered straight Sharingan
        return 0;
    }

    private int getTomoeLevelForXp(int xp) {
        // Thresholds are tested from highest to lowest, so XP that meets several of them returns
        // the greatest level.
        if (xp >= ModConfig.XP_THREE_TOMOE) return 3;
        if (xp >= ModConfig.XP_TWO_TOMOE) return 2;
        if (xp >= ModConfig.XP_ONE_TOMOE) return 1;
        return 0;
    }

    private void evolveSharinganInSlot(EntityPlayer player, ItemStack oldStack, int targetTomoe, Consumer<ItemStack> updateSlot) {
        ItemStack newStack = createNewSharingan(oldStack, targetTomoe);
        // null means the target item matches the current one or the level is unknown, and the slot
        // is left as it is.
        if (newStack == null) return;

        // Only allow transforming to 3-tomoe if no other 3-tomoe sharingan exists for this player and it's bound to them
        if (targetTomoe == 3 && hasOtherSharingan(player, oldStack)) {
            return;
        }

        // Attributes are copied only after the 3-tomoe check passes and before the slot write, so
        // a refused evolution changes nothing and the stack that is written already carries owner,
        // colour and damage.
        transferAttributes(oldStack, newStack, player);

        // Update the slot via Consumer
        updateSlot.accept(newStack);

        // Play evolution sound
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                ModSounds.SHARINGAN_EVOLUTION, SoundCategory.NEUTRAL, 1.0F, 1.0F);

    }

    private ItemStack createNewSharingan(ItemStack oldStack, int targetTomoe) {
        switch (targetTomoe) {
            case 1:
                // Returning null for the same item stops evolveSharinganInSlot from rebuilding an
                // identical eye.
                if (oldStack.func_77973_b() == ItemInit.SHARINGAN_ONE_TOMOE) return null;
                return new ItemStack(ItemInit.SHARINGAN_ONE_TOMOE, 1);
            case 2:
                if (oldStack.func_77973_b() == ItemInit.SHARINGAN_TWO_TOMOE) return null;
                return new ItemStack(ItemInit.SHARINGAN_TWO_TOMOE, 1);
            // This case has no same-item check, so it always returns a fresh helmet stack.
            case 3:
                // 3-tomoe uses the base sharingan helmet
                return new ItemStack(ItemSharingan.helmet, 1);
        }
        return null;
    }

    /**
     * Transfer owner, color/variant, damage, registered tag, mangekyo item id and dojutsu_state from old to new stack
     */
    private void transferAttributes(ItemStack oldStack, ItemStack newStack, EntityPlayer player) {
        // Only a sharingan base target can hold the copied attributes; any other item gets none.
        if (!(newStack.func_77973_b() instanceof ItemSharingan.Base)) {
            return;
        }

        ItemSharingan.Base newBase = (ItemSharingan.Base) newStack.func_77973_b();

        // Transfer owner UUID
        newBase.setOwner(newStack, player);

        // Transfer color/variant
        if (oldStack.func_77973_b() instanceof ItemSharingan.Base) {
            ItemSharingan.Base oldBase = (ItemSharingan.Base) oldStack.func_77973_b();
            int color = oldBase.func_82814_b(oldStack);
            newBase.func_82813_b(newStack, color);
        }

        // Transfer durability damage ratio (scale to new max durability)
        if (oldStack.func_77951_h()) {
            // Damage is rescaled by ratio: old damage 30 of max 100 onto a new max of 200 gives
            // 0.3 × 200 = 60.
            float ratio = (float) oldStack.func_77952_i() / oldStack.func_77958_k();
            int newDamage = (int) (ratio * newStack.func_77958_k());
            // The value is clamped to one below the new maximum, so a ratio that works out to 200
            // of 200 becomes 199.
            newStack.func_77964_b(Math.min(newDamage, newStack.func_77958_k() - 1));
        }

        // Transfer registered tag
        if (NBTUtils.hasRegisteredTag(oldStack)) {
            NBTUtils.addRegisteredTag(newStack);
        }

        NBTTagCompound tag = oldStack.func_77978_p();
        if (tag != null) {
            // setMangekyoItem keeps any id already present on the new stack.
            if (tag.func_74764_b("mangekyo_item_id")) {
                String id = tag.func_74779_i("mangekyo_item_id");
                setMangekyoItem(newStack, id);
            }
            // Only the values left and right are copied; any other state string is dropped.
            if (tag.func_74764_b("dojutsu_state")) {
                String state = getDojutsuState(oldStack);
                if ("left".equals(state)) {
                    setDojutsuState(newStack, "left");
                } else if ("right".equals(state)) {
                    setDojutsuState(newStack, "right");
                }
            }
        }
    }

    private boolean hasOtherSharingan(EntityPlayer player, ItemStack currentStack) {
        // The dojutsu slots are scanned after the player's inventory, so an eye evolved in one slot
        // this tick counts for the other.
        IInventory slots = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
        // One index range covers both containers: indices below size read the player inventory,
        // and the rest read the dojutsu slots shifted down by size, so if size were 41, index 42
        // would read slot 1.
        int size = player.field_71071_by.func_70302_i_();
        for (int i = 0; i < size + (slots != null ? slots.func_70302_i_() : 0); i++) {
            ItemStack stack = i < size ? player.field_71071_by.func_70301_a(i) : slots.func_70301_a(i - size);
            if (stack.func_190926_b()) continue;

            // Only the plain helmet item is counted, and stacks that ItemStack.func_77989_b
            // reports as matching currentStack are skipped, so the evolving eye does not block
            // itself.
            if (stack.func_77973_b() == ItemSharingan.helmet && !ItemStack.func_77989_b(stack, currentStack)) {
                UUID owner = ProcedureUtils.getOwnerId(stack);
                // Only a helmet whose owner id equals this player's id blocks evolution; helmets
                // with no owner or another owner do not.
                if (owner != null && owner.equals(player.func_110124_au())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    private void setDojutsuState(ItemStack stack, String state) {
        NBTTagCompound tag = stack.func_77978_p();
        // A stack with no tag gets a fresh compound, and setting it back attaches it, so the write
        // also works on a brand-new stack.
        if (tag == null) {
            tag = new NBTTagCompound();
        }
        tag.func_74778_a("dojutsu_state", state);
        stack.func_77982_d(tag);
    }
    private void setMangekyoItem(ItemStack stack, String itemid) {
        NBTTagCompound tag = stack.func_77978_p();

        if (tag == null) {
            tag = new NBTTagCompound();
        }

        // Only add "mangekyo_item_id" if it doesn't already exist
        if (!tag.func_74764_b("mangekyo_item_id")) {
            tag.func_74778_a("mangekyo_item_id", itemid);
        }

        stack.func_77982_d(tag);
    }
    /**
     * Returns null when there is no tag or no dojutsu_state key.
     */
    private String getDojutsuState(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag != null && tag.func_74764_b("dojutsu_state")) {
            return tag.func_74779_i("dojutsu_state");
        }
        return null;
    }
}
