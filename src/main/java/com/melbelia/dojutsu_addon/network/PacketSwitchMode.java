/*
 * Handles a client request to flip a mode flag for a worn eye. The mod byte picks which item is
 * checked. For 1 and 2, that is a dojutsu-slot eye, switching to slot 2 or 3 when that slot holds
 * the six-tomoe rinnegan in dojutsu mode. For 0, the handler checks the helmet and both eye slots
 * for a sharingan. The matching item decides which entity NBT flag toggleMode flips, syncs to the
 * client and reports in the action bar.
 */
package com.melbelia.dojutsu_addon.network;

import com.melbelia.dojutsu_addon.init.ItemInit;
import com.melbelia.dojutsu_slot.DojutsuSlot;
import com.melbelia.dojutsu_slot.util.WorldModeHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.narutomod.item.ItemSharingan;
import net.narutomod.procedure.ProcedureSync;

public class PacketSwitchMode implements IMessage {
    /**
     * 1 means left eye, 2 means right eye, 0 means the global check. Other values read the helmet
     * but still take the per-item path.
     */
    private byte mod;

    public PacketSwitchMode() {
    }

    public PacketSwitchMode(byte mod) {
        this.mod = mod;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.mod = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(mod);
    }

    public static class Handler implements IMessageHandler<PacketSwitchMode, IMessage> {

        @Override
        public IMessage onMessage(PacketSwitchMode message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Network handlers run off the main thread, so the slot reads, the NBT toggle and its sync
            // are queued onto the world's thread.
            player.func_71121_q().func_152344_a(() -> {
            // Slots 0 and 1 hold the left and right eyes. Slots 2 and 3 are checked only for the
            // six-tomoe rinnegan.
            IInventory inv = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au());
            ItemStack dojutsu;
            if (message.mod == 1) {
                // The six-tomoe slot takes priority only in dojutsu mode. For example, mod 1 with
                // the rinnegan in slot 2 flips amenotejikara_mode. Without it, slot 0 is checked
                // instead.
                if (WorldModeHelper.isDojutsuMode(player.field_70170_p) && 
                    inv.func_70301_a(2).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
                    dojutsu = inv.func_70301_a(2);
                } else {
                    dojutsu = inv.func_70301_a(0);
                }
            } else if (message.mod == 2) {
                if (WorldModeHelper.isDojutsuMode(player.field_70170_p) && 
                    inv.func_70301_a(3).func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
                    dojutsu = inv.func_70301_a(3);
                } else {
                    dojutsu = inv.func_70301_a(1);
                }
            } else {
                // mod 0, or any value other than 1 and 2, reads the head armor slot here.
                dojutsu = player.field_71071_by.field_70460_b.get(3);
            }

            // A per-eye item that is neither a sharingan nor the six-tomoe rinnegan changes
            // nothing.
            if (message.mod != 0) {
                if (dojutsu.func_77973_b() instanceof ItemSharingan.Base) {
                    toggleMode(player, "sharingan_evade_mode", "sharingan.mode.immune", "sharingan.mode.evade", "sharingan.mode.switch");
                    return;
                } else if (dojutsu.func_77973_b() == ItemInit.SIX_TOMOE_RINNEGAN) {
                    toggleMode(player, "amenotejikara_mode", "amenotejikara.mode.object", "amenotejikara.mode.default", "amenotejikara.mode.switch");
                    return;
                }
            } else {
                //global check
                ItemStack helmet = player.field_71071_by.field_70460_b.get(3);
                ItemStack left = inv.func_70301_a(0);
                ItemStack right = inv.func_70301_a(1);
                
                // The global check toggles only the sharingan evade flag, once, if any of the
                // three positions holds a sharingan. It never toggles amenotejikara.
                if (helmet.func_77973_b() instanceof ItemSharingan.Base ||
                    left.func_77973_b() instanceof ItemSharingan.Base ||
                    right.func_77973_b() instanceof ItemSharingan.Base) {
                    toggleMode(player, "sharingan_evade_mode", "sharingan.mode.immune", "sharingan.mode.evade", "sharingan.mode.switch");
                }
            }
            });

            return null;
        }
    }

    /**
     * Flips a boolean entity NBT flag. A missing key reads as false, so the first toggle sets true
     * and shows enabledKey.
     */
    private static void toggleMode(EntityPlayerMP player, String mode,
                             String enabledKey, String disabledKey, String switchKey){
        //read nbt
        boolean newMode = !player.getEntityData().func_74767_n(mode);
        //设置nbt并同步
        player.getEntityData().func_74757_a(mode, newMode);
        // The new value is sent to the player's own client so its copy of the entity NBT matches
        // the server.
        ProcedureSync.EntityNBTTag.sendToSelf(player, mode, newMode);
        //get lang_key
        String modeKey = newMode ? enabledKey : disabledKey;
        //send status message
        player.func_146105_b(new TextComponentTranslation(switchKey, new TextComponentTranslation(modeKey)), true);
    }
}
