/*
 * Player-only command that opens the sender's own dojutsu storage screen through Forge's GUI call,
 * passing the player's position, truncated to ints, as the GUI coordinates. A spectator gets
 * neither a screen nor an error, and a non-player sender gets the playeronly exception.
 */
package com.melbelia.dojutsu_addon.command;

import com.melbelia.dojutsu_addon.DojutsuAddon;
import com.melbelia.dojutsu_addon.client.GuiHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

/**
 * Opens the sender's own dojutsu storage (GUI 0), as PacketOpenDojutsuStorage's handler does.
 */
public class CommandOpenEnderChest extends CommandBase {
    @Override
    public String func_71517_b() {
        return "openenderchest";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "commands.openenderchest.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (sender instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) sender;
            // Commands already run on the server thread, so the GUI opens right away.
            if (player.func_175149_v()) {
                // The early return means a spectator's command ends quietly, with no message.
                return;
            }
            player.openGui(DojutsuAddon.instance, GuiHandler.CUSTOM_DOJUTSU_STORAGE_GUI, player.field_70170_p, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v);
        } else {
            throw new CommandException("commands.openenderchest.playeronly", new Object[0]);
        }
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // No permission level is checked here, so any player may use this command, not only
        // operators.
        return sender instanceof EntityPlayer;
    }
}
