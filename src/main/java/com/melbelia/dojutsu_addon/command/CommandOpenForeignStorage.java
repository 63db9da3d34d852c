/*
 * Opens the foreign dojutsu storage screen for the command user, pairing an awakener with an
 * original owner. Each of the two can be given as a UUID or a name. The pair is stored in
 * GuiHandler.pendingForeignTarget under the user's UUID and sent to that user's client in a
 * PacketSyncWheelData. Both steps happen before openGui runs.
 */
package com.melbelia.dojutsu_addon.command;

import com.melbelia.dojutsu_addon.DojutsuAddon;
import com.melbelia.dojutsu_addon.client.GuiHandler;
import com.melbelia.dojutsu_addon.network.PacketHandler;
import com.melbelia.dojutsu_addon.network.PacketSyncWheelData;

import java.util.UUID;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class CommandOpenForeignStorage extends CommandBase {
    @Override
    public String func_71517_b() { return "openforeign"; }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/openforeign <玩家名|UUID>";
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (!(sender instanceof EntityPlayerMP)) {
            throw new CommandException("仅玩家可用", new Object[0]);
        }
        // Two arguments are required: args[0] is the awakener and args[1] the original owner.
        if (args.length < 2) {
            throw new CommandException("用法: /openforeign <使用者> <原所有者>", new Object[0]);
        }
        
        EntityPlayerMP player = (EntityPlayerMP) sender;
        // 解析使用者和所有者
        UUID awakenerUUID = parsePlayerUUID(server, args[0]);
        UUID ownerUUID   = parsePlayerUUID(server, args[1]);
        if (awakenerUUID == null || ownerUUID == null) {
            throw new CommandException("无效的玩家名或UUID", new Object[0]);
        }
        
        // Keyed by the command user's UUID and written before the GUI opens. The packet below
        // takes the owner first and the awakener second, the reverse of ForeignTargetData's order.
        GuiHandler.pendingForeignTarget.put(player.func_110124_au(),
                new GuiHandler.ForeignTargetData(awakenerUUID, ownerUUID));
        // The client's screen gets the pair the way the wheel's does (filter mode unused here).
        PacketHandler.getInstance().sendTo(new PacketSyncWheelData(ownerUUID, awakenerUUID, 0), player);
        
        player.openGui(DojutsuAddon.instance, GuiHandler.FOREIGN_DOJUTSU_STORAGE_GUI, player.field_70170_p, 0, 0, 0);
    }
    
    /**
     * The input is tried as a UUID first. Only when UUID.fromString throws
     * IllegalArgumentException is it looked up as a name through
     * server.func_184103_al().func_152612_a. A name that finds nobody returns null, which the
     * caller turns into a CommandException.
     */
    private UUID parsePlayerUUID(MinecraftServer server, String input) {
        try {
            return UUID.fromString(input);
        } catch (IllegalArgumentException e) {
            // 按名字查找在线玩家
            EntityPlayer target = server.func_184103_al().func_152612_a(input);
            return target != null ? target.func_110124_au() : null;
        }
    }
    
    @Override
    public int func_82362_a() { return 0; }
}
