/*
 * Opens the wheel menu GUI for a player sender. It first pushes that player's dojutsu storage to
 * the client through DojutsuUtils.syncDojutsuStorageToClient, so the sync is sent before the
 * screen opens. Non-player senders are refused both by func_184882_a and by a CommandException in
 * the execute method.
 */
package com.melbelia.dojutsu_addon.command;

import com.melbelia.dojutsu_addon.DojutsuAddon;
import com.melbelia.dojutsu_addon.client.GuiHandler;
import com.melbelia.dojutsu_addon.util.DojutsuUtils;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class CommandOpenWheelMenu extends CommandBase {
    @Override
    public String func_71517_b() {
        return "openwheel";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "commands.openwheel.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (sender instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) sender;
            // True only when the first argument is "force", in any letter case. It reaches openGui
            // as x = 1, otherwise 0, while y carries the player's height truncated to int.
            boolean forceOpen = args.length > 0 && "force".equalsIgnoreCase(args[0]);
            DojutsuUtils.syncDojutsuStorageToClient((EntityPlayerMP) player);
            // GuiHandler reads z as the wheel's filter mode: 0 shows every eye.
            player.openGui(DojutsuAddon.instance, GuiHandler.WHEEL_MENU_GUI, player.field_70170_p, forceOpen ? 1 : 0, (int)player.field_70163_u, 0);
        } else {
            throw new CommandException("commands.openwheel.playeronly", new Object[0]);
        }
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender instanceof EntityPlayer;
    }
}
