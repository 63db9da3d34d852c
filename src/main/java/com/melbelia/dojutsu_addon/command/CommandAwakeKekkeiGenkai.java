/*
 * Runs a kekkei genkai distribution procedure for one player and reports the result in chat. The
 * target is the named player, or the sender's entity when no name is given. Its entity,
 * coordinates and world go into a map handed to ProcedureKGDistribution.executeProcedure, and the
 * success messages follow only if that call returns normally.
 */
package com.melbelia.dojutsu_addon.command;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.narutomod.procedure.ProcedureKGDistribution;

public class CommandAwakeKekkeiGenkai extends CommandBase {
    @Override
    public String func_71517_b() {
        return "awakekekkeigenkai";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/awakekekkeigenkai [player]";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        EntityPlayer targetPlayer;
        
        // 1. 确定目标玩家：如果不提供参数，则为执行者本人
        if (args.length > 0) {
            targetPlayer = func_184888_a(server, sender, args[0]);
        } else {
            if (sender.func_174793_f() instanceof EntityPlayer) {
                targetPlayer = (EntityPlayer) sender.func_174793_f();
            } else {
                throw new CommandException("命令只能由玩家执行或指定玩家", new Object[0]);
            }
        }

        // 2. 准备依赖项 (Map)
        Map<String, Object> dependencies = new HashMap<>();
        dependencies.put("entity", targetPlayer); 
        // Coordinates are cast to int, which truncates toward zero: a player at x = -3.7 is passed
        // as -3, not -4.
        dependencies.put("x", (int)targetPlayer.field_70165_t);
        dependencies.put("y", (int)targetPlayer.field_70163_u);
        dependencies.put("z", (int)targetPlayer.field_70161_v);
        dependencies.put("world", targetPlayer.field_70170_p);

        // 3. 执行逻辑
        try {
            ProcedureKGDistribution.executeProcedure(dependencies);

            sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "已为 " + targetPlayer.func_70005_c_() + " 觉醒血继限界！"));
            // 如果给别人开，通知一下那位玩家
            if(!targetPlayer.equals(sender.func_174793_f())) {
                targetPlayer.func_145747_a(new TextComponentString(TextFormatting.GREEN + "你已觉醒血继限界！"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommandException("血继限界觉醒过程中出现错误: " + e.getMessage(), new Object[0]);
        }
    }

    @Override
    public int func_82362_a() {
        return 2; // OP 权限
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // The sender is checked with level 2 from func_82362_a together with the command's name.
        return sender.func_70003_b(this.func_82362_a(), this.func_71517_b());
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // Only the first argument is completed, by func_71530_a from the strings
        // server.func_71213_z() returns; later positions defer to the base class.
        if (args.length == 1) {
            return func_71530_a(args, server.func_71213_z());
        }
        return super.func_184883_a(server, sender, args, targetPos);
    }
}
