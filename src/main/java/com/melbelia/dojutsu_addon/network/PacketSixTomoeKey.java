/*
 * Relays a six-tomoe key press or release from the client to the server. The packet carries a key
 * index, the pressed state and the ctrl state. On the world's thread, the handler finds the
 * six-tomoe rinnegan among the selected eyes, stores the ctrl flag in the player's entity data and
 * forwards the key to the item's handleCustomKey.
 */
package com.melbelia.dojutsu_addon.network;

import com.melbelia.dojutsu_addon.DojutsuAddon;
import com.melbelia.dojutsu_addon.item.ItemRinneganTomoe;
import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSixTomoeKey implements IMessage {

    /**
     * Key number passed unchanged to handleCustomKey.
     */
    private int keyIndex;
    private boolean isPressed;
    private boolean ctrlPressed;

    public PacketSixTomoeKey() {}

    public PacketSixTomoeKey(int keyIndex, boolean isPressed, boolean ctrlPressed) {
        this.keyIndex = keyIndex;
        this.isPressed = isPressed;
        this.ctrlPressed = ctrlPressed;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The read order must match toBytes: an int, then two booleans.
        this.keyIndex = buf.readInt();
        this.isPressed = buf.readBoolean();
        this.ctrlPressed = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.keyIndex);
        buf.writeBoolean(this.isPressed);
        buf.writeBoolean(this.ctrlPressed);
    }

    public static class Handler implements IMessageHandler<PacketSixTomoeKey, IMessage> {
        @Override
        public IMessage onMessage(PacketSixTomoeKey message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

            player.func_71121_q().func_152344_a(() -> {
                // CTRL按下状态的NBT键
                String ctrlPressedKey = "dojutsu_ctrl_pressed";

                ItemStack selectedDojutsu = DojutsuSlotHelper.selectDojutsuForJutsu(player);
                ItemStack selectedRinneganTomoe = DojutsuSlotHelper.selectRinneganTomoeForJutsu(player);
                // When no eye is selected for either role, the ctrl flag is cleared and the key is
                // dropped.
                if (selectedDojutsu.func_190926_b() && selectedRinneganTomoe.func_190926_b()) {
                    player.getEntityData().func_74757_a(ctrlPressedKey, false);
                } else {
                    ItemStack TomoeStack;
                    // The rinnegan-tomoe selection is checked before the general dojutsu
                    // selection, so it wins when both hold the item.
                    if (selectedRinneganTomoe.func_77973_b()instanceof ItemRinneganTomoe) {
                        TomoeStack = selectedRinneganTomoe;
                    } else if (selectedDojutsu.func_77973_b() instanceof ItemRinneganTomoe) {
                        TomoeStack = selectedDojutsu;
                    } else {
                        // If neither selection is the six-tomoe item, the handler returns and
                        // leaves the stored ctrl flag unchanged.
                        return;
                    }

                    ItemRinneganTomoe sixTomoe = (ItemRinneganTomoe) TomoeStack.func_77973_b();
                    // Taken from presses only: a release keeps the ctrl state sent while the key was held.
                    if (message.isPressed) player.getEntityData().func_74757_a(ctrlPressedKey, message.ctrlPressed);
                    // Exceptions from the item's key handling are logged here instead of escaping
                    // the scheduled task.
                    try {
                        sixTomoe.handleCustomKey(message.keyIndex, message.isPressed, TomoeStack, player);
                    } catch (Exception e) {
                        DojutsuAddon.getLogger().error("处理六勾玉轮回眼按键时出错", e);
                    }
                }
            });
            return null;
        }
    }
}
