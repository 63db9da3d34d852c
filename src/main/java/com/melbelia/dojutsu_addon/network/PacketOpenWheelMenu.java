/*
 * Handles the client's request to open the wheel menu. A modifier byte picks the left eye (1), the
 * right eye (2) or both (anything else). In dojutsu mode, the handler works out whose storage to
 * show from the owner and awakener recorded on the worn eyes. It then sends that storage to the
 * client, records the choice in GuiHandler.pendingWheelData, sends the same choice as wheel data,
 * and finally opens the wheel GUI. All of this runs on the world's thread.
 */
package com.melbelia.dojutsu_addon.network;

import com.melbelia.dojutsu_addon.DojutsuAddon;
import com.melbelia.dojutsu_addon.client.GuiHandler;
import com.melbelia.dojutsu_addon.inventory.DojutsuStorage;
import com.melbelia.dojutsu_addon.inventory.ForeignDojutsuStorage;
import com.melbelia.dojutsu_addon.util.DojutsuUtils;
import com.melbelia.dojutsu_addon.util.NBTUtils;
import com.melbelia.dojutsu_slot.util.DojutsuSlotHelper;
import com.melbelia.dojutsu_slot.util.WorldModeHelper;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.narutomod.procedure.ProcedureUtils;

public class PacketOpenWheelMenu implements IMessage {

    /**
     * Eye selector sent by the client: 1 means left, 2 means right, and any other value means both
     * eyes.
     */
    private byte modifiers;

    public PacketOpenWheelMenu() {}

    public PacketOpenWheelMenu(byte modifiers) {
        this.modifiers = modifiers;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.modifiers = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(this.modifiers);
    }

    public static class Handler implements IMessageHandler<PacketOpenWheelMenu, IMessage> {
        @Override
        public IMessage onMessage(PacketOpenWheelMenu message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Network handlers run off the main thread, so the storages, the pending map and the GUI
            // opening are queued onto the world's thread.
            player.func_71121_q().func_152344_a(() -> {
            World world = player.field_70170_p;
            byte modifiers = message.modifiers;

            int filterMode = 0; // 0: both eyes, 1: left, 2: right
            UUID targetOwner = player.func_110124_au(); //initialization for owner
            UUID targetAwakener = null; //initialization for awakener


            // Outside dojutsu mode the target stays the player's own UUID with no awakener, so the
            // player's own storage is always chosen.
            if (WorldModeHelper.isDojutsuMode(world)) { //configure by the env
                UUID owner = null;
                UUID awakener = null;


                ItemStack left = DojutsuSlotHelper.getLeftDojutsu(player); //left
                ItemStack right = DojutsuSlotHelper.getRightDojutsu(player); //right

                // A single eye the player does not own redirects to its owner and awakener.
                // The storage sent for them is chosen below, by the container's own rule.
                if (modifiers == 1) {
                    filterMode = 1; //left
                    if (!left.func_190926_b() && !DojutsuUtils.isOwnDojutsu(left, player)) {
                        owner = ProcedureUtils.getOwnerId(left);
                        awakener = NBTUtils.getAwakenerUUID(left);
                    }} else if (modifiers == 2) {
                    filterMode = 2; //right
                    if (!right.func_190926_b() && !DojutsuUtils.isOwnDojutsu(right, player)) {
                        owner = ProcedureUtils.getOwnerId(right);
                        awakener = NBTUtils.getAwakenerUUID(right);
                    }} else {//both eyes: only when they share owner and awakener
                            if (!left.func_190926_b() && !right.func_190926_b()
                                    && !DojutsuUtils.isOwnDojutsu(left, player) && !DojutsuUtils.isOwnDojutsu(right, player)) {
                                UUID leftOwner = ProcedureUtils.getOwnerId(left);
                                UUID rightOwner = ProcedureUtils.getOwnerId(right);
                                UUID leftAwakener  = NBTUtils.getAwakenerUUID(left);
                                UUID rightAwakener = NBTUtils.getAwakenerUUID(right);
                                // Both eyes must carry the same owner and the same non-null
                                // awakener. For example, two eyes from owner O that were both
                                // awakened by A give owner O and awakener A, while mismatched eyes
                                // keep the player's own storage.
                                if ((leftAwakener != null) && (leftOwner.equals(rightOwner)) && (leftAwakener.equals(rightAwakener))) {
                                    owner = ProcedureUtils.getOwnerId(left);
                                    awakener = NBTUtils.getAwakenerUUID(right);
                                }}}
                if (owner != null) {
                    targetOwner = owner;
                }
                if (awakener != null) {
                    targetAwakener = awakener;
                }}

            // Foreign storage is used only when the eye belongs to someone else and the player is
            // its recorded awakener. For example, player P wearing an eye from owner O awakened by
            // P is foreign. If the awakener is Q instead, the result is not foreign and O's own
            // storage is sent.
            boolean isForeign = !targetOwner.equals(player.func_110124_au()) && targetAwakener != null && targetAwakener.equals(player.func_110124_au());
            ItemStack[] itemsToSync;
            // Foreign storage is sent by the same rule ContainerWheelMenu uses to pick its storage.
            if (isForeign) {
                itemsToSync = ForeignDojutsuStorage.get(world).getStorage(targetAwakener,targetOwner);
            } else {
                itemsToSync = DojutsuStorage.get(world).getPlayerDojutsuStorage(targetOwner);
            }

            // The key format matches PacketSyncDojutsuStorage: "awakener:owner" for foreign
            // storage and the bare owner UUID otherwise. For example, P awakening O's eye gives
            // "P:O".
            String cacheKey = isForeign ? targetAwakener.toString() + ":" + targetOwner.toString() : targetOwner.toString();
            PacketHandler.getInstance().sendTo(new PacketSyncDojutsuStorage(cacheKey, itemsToSync), player);

            // The pending data is stored under the player's UUID before openGui is called, so the
            // server-side GUI handling can find the target and the filter.
            GuiHandler.pendingWheelData.put(player.func_110124_au(), new GuiHandler.PendingWheelData(targetOwner, targetAwakener, filterMode));

            // 发送服务器端轮盘数据到客户端
            PacketHandler.getInstance().sendTo(new PacketSyncWheelData(targetOwner, targetAwakener, filterMode), player);

            // The GUI position arguments are reused: x and y are 0, and z carries filterMode.
            player.openGui(DojutsuAddon.instance, GuiHandler.WHEEL_MENU_GUI, world, 0, 0, filterMode);
            });

            return null;
        }
    }
}
