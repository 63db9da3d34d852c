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

/**
 * Upgrades one- and two-tomoe Sharingan worn in the head slot or held in dojutsu slots 0 and 1,
 * based on the player's battle XP. Runs on the server side only.
 */
public class DojutsuEvolutionHandler {

    public static final int XP_ONE_TOMOE = 300;
    public static final int XP_TWO_TOMOE = 500;
    public static final int XP_THREE_TOMOE = 750;

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        	if (ModConfig.disableSharinganEvolution) return;
        EntityPlayer player = event.player;
        if (player.world.isRemote) return;
        // Checks only every 40 ticks, about every 2 seconds at 20 ticks per second.
        if (player.ticksExisted % 40 != 0) return;

        double battleXp = 0;
        if (player.getEntityData().hasKey(NarutomodModVariables.BATTLEXP)) {
            battleXp = player.getEntityData().getDouble(NarutomodModVariables.BATTLEXP);
        }
        // Fractions are cut off, so 749.9 XP counts as 749 and stays below the three-tomoe level.
        int xpInt = (int) battleXp;

        // Check helmet
        ItemStack helmet = player.getItemStackFromSlot(EntityEquipmentSlot.HEAD);
        // Each slot gets its own writer, so checkAndEvolve never needs to know where the stack
        // came from.
        checkAndEvolve(player, helmet, xpInt, newStack -> {
            player.setItemStackToSlot(EntityEquipmentSlot.HEAD, newStack);
        });

        // Check custom sharingan/dojutsu slot (inventory-based)
        IInventory inv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.getUniqueID());
        if (inv != null) {
            ItemStack left = inv.getStackInSlot(0);
            checkAndEvolve(player, left, xpInt, newStack -> {
                inv.setInventorySlotContents(0, newStack);
            });

            ItemStack right = inv.getStackInSlot(1);
            checkAndEvolve(player, right, xpInt, newStack -> {
                inv.setInventorySlotContents(1, newStack);
            });
        }
    }
    
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty() || !(stack.getItem() instanceof ItemSharingan.Base)) {
            return; // Not a sharingan item, skip
        }

        NBTTagCompound tag = stack.getTagCompound();
        if (tag != null) {
            if (tag.getBoolean("awakened")) {
                String awakenedLine = I18n.format("dojutsu.awakened.tooltip");
                event.getToolTip().add(awakenedLine);
            }
            if (tag.hasKey("awakener_name")) {
                String awakenerLine = I18n.format("dojutsu.awakener.tooltip");
                event.getToolTip().add(awakenerLine + tag.getString("awakener_name"));
            }
        }
    }


    private void checkAndEvolve(EntityPlayer player, ItemStack stack, int xpInt, Consumer<ItemStack> updateSlot) {
        if (stack.isEmpty()) return;

        int currentTomoe = getCurrentTomoeLevel(stack);
        // Only the two tomoe items evolve. Level 3 (any other Sharingan) and level 0 are never
        // touched, and XP can skip a step: one tomoe with 800 XP goes straight to three.
        if (currentTomoe != 1 && currentTomoe != 2) return; // Only evolve from 1 or 2 tomoe

        int targetTomoe = getTomoeLevelForXp(xpInt);
        // Items never go down a level when XP drops.
        if (currentTomoe >= targetTomoe) return; // no evolution needed

        evolveSharinganInSlot(player, stack, targetTomoe, updateSlot);
    }

    private int getCurrentTomoeLevel(ItemStack stack) {
        if (stack.getItem() == ItemInit.SHARINGAN_ONE_TOMOE) return 1;
        if (stack.getItem() == ItemInit.SHARINGAN_TWO_TOMOE) return 2;
        if (stack.getItem() instanceof ItemSharingan.Base) return 3; // 3 or more considered straight Sharingan
        return 0;
    }

    private int getTomoeLevelForXp(int xp) {
        if (xp >= XP_THREE_TOMOE) return 3;
        if (xp >= XP_TWO_TOMOE) return 2;
        if (xp >= XP_ONE_TOMOE) return 1;
        return 0;
    }

    private void evolveSharinganInSlot(EntityPlayer player, ItemStack oldStack, int targetTomoe, Consumer<ItemStack> updateSlot) {
        ItemStack newStack = createNewSharingan(oldStack, targetTomoe);
        if (newStack == null) return;

        // Only allow transforming to 3-tomoe if no other 3-tomoe sharingan exists for this player and it's bound to them
        if (targetTomoe == 3 && hasOtherSharingan(player, oldStack)) {
            return;
        }

        // Attributes must be copied before the slot is written, because the consumer stores this
        // exact stack.
        transferAttributes(oldStack, newStack, player);

        // Update the slot via Consumer
        updateSlot.accept(newStack);

        // Play evolution sound
        player.world.playSound(null, player.posX, player.posY, player.posZ,
                ModSounds.SHARINGAN_EVOLUTION, SoundCategory.NEUTRAL, 1.0F, 1.0F);

    }

    private ItemStack createNewSharingan(ItemStack oldStack, int targetTomoe) {
        switch (targetTomoe) {
            case 1:
                if (oldStack.getItem() == ItemInit.SHARINGAN_ONE_TOMOE) return null;
                return new ItemStack(ItemInit.SHARINGAN_ONE_TOMOE, 1);
            case 2:
                if (oldStack.getItem() == ItemInit.SHARINGAN_TWO_TOMOE) return null;
                return new ItemStack(ItemInit.SHARINGAN_TWO_TOMOE, 1);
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
        if (!(newStack.getItem() instanceof ItemSharingan.Base)) {
            return;
        }

        ItemSharingan.Base newBase = (ItemSharingan.Base) newStack.getItem();

        // Transfer owner UUID
        newBase.setOwner(newStack, player);

        // Transfer color/variant
        if (oldStack.getItem() instanceof ItemSharingan.Base) {
            ItemSharingan.Base oldBase = (ItemSharingan.Base) oldStack.getItem();
            int color = oldBase.func_82814_b(oldStack);
            newBase.func_82813_b(newStack, color);
        }

        // Transfer durability damage ratio (scale to new max durability)
        if (oldStack.isItemDamaged()) {
            // Keeps the same share of wear. For example, 50 damage of 200 gives 0.25, which on a
            // max of 400 becomes 100. The cap at max - 1 keeps the new stack from reaching full
            // damage.
            float ratio = (float) oldStack.getItemDamage() / oldStack.getMaxDamage();
            int newDamage = (int) (ratio * newStack.getMaxDamage());
            newStack.setItemDamage(Math.min(newDamage, newStack.getMaxDamage() - 1));
        }

        // Transfer registered tag
        if (NBTUtils.hasRegisteredTag(oldStack)) {
            NBTUtils.addRegisteredTag(newStack);
        }

        NBTTagCompound tag = oldStack.getTagCompound();
        if (tag != null) {
            if (tag.hasKey("mangekyo_item_id")) {
                String id = tag.getString("mangekyo_item_id");
                setMangekyoItem(newStack, id);
            }
            if (tag.hasKey("dojutsu_state")) {
                String state = getDojutsuState(oldStack);
                // Only "left" and "right" are copied; any other stored state is dropped.
                if ("left".equals(state)) {
                    setDojutsuState(newStack, "left");
                } else if ("right".equals(state)) {
                    setDojutsuState(newStack, "right");
                }
            }
        }
    }

    private boolean hasOtherSharingan(EntityPlayer player, ItemStack currentStack) {
        for (int i = 0; i < player.inventory.getSizeInventory(); i++) {
            ItemStack stack = player.inventory.getStackInSlot(i);
            if (stack.isEmpty()) continue;

            // Only the base helmet item counts. The stack being evolved is excluded by equality,
            // so an identical copy elsewhere is excluded too.
            if (stack.getItem() == ItemSharingan.helmet && !ItemStack.areItemStacksEqual(stack, currentStack)) {
                UUID owner = ProcedureUtils.getOwnerId(stack);
                if (owner != null && owner.equals(player.getUniqueID())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    private void setDojutsuState(ItemStack stack, String state) {
        NBTTagCompound tag = stack.getTagCompound();
        if (tag == null) {
            tag = new NBTTagCompound();
        }
        tag.setString("dojutsu_state", state);
        stack.setTagCompound(tag);
    }
    private void setMangekyoItem(ItemStack stack, String itemid) {
        NBTTagCompound tag = stack.getTagCompound();

        if (tag == null) {
            tag = new NBTTagCompound();
        }

        // Only add "mangekyo_item_id" if it doesn't already exist
        if (!tag.hasKey("mangekyo_item_id")) {
            tag.setString("mangekyo_item_id", itemid);
        }

        stack.setTagCompound(tag);
    }
    private String getDojutsuState(ItemStack stack) {
        NBTTagCompound tag = stack.getTagCompound();
        if (tag != null && tag.hasKey("dojutsu_state")) {
            return tag.getString("dojutsu_state");
        }
        return null;
    }
}
