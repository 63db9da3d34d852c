/*
 * Prints a player's NBT to the command sender so that dojutsu-related tags can be found before
 * removing them. It resolves the target the same way as the removal command. It lists every root
 * key of the player's persistent entity data, with one level of nested compound contents. It then
 * serializes the whole player into a fresh compound and reports the ForgeData section,
 * highlighting mostRecentlyHadAnyDojutsu or any key containing "dojutsu". Nothing is removed or
 * set on the player.
 */
package com.melbelia.dojutsu_addon.command;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandTestDojutsuNBT extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "testdojutsunbt";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/testdojutsunbt [player]";
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        EntityPlayer targetPlayer;
        
        // Same target rule as the removal command: no argument means the sender, which must then
        // be a player.
        if (args.length == 0) {
            if (!(sender instanceof EntityPlayer)) {
                throw new CommandException("控制台必须指定玩家: /testdojutsunbt <玩家名>");
            }
            targetPlayer = (EntityPlayer) sender;
        } else {
            targetPlayer = func_184888_a(server, sender, args[0]);
        }
        
        // 获取玩家NBT数据
        NBTTagCompound entityData = targetPlayer.getEntityData();
        
        sender.func_145747_a(new TextComponentString(TextFormatting.GOLD + 
            "=== 玩家 " + targetPlayer.func_70005_c_() + " 的NBT数据 ==="));
        
        // 查看所有标签
        for (String key : entityData.func_150296_c()) {
            sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW + 
                "根标签: " + key + " = " + entityData.func_74781_a(key).toString()));
            
            // 如果是复合标签，显示其内容
            if (entityData.func_74781_a(key) instanceof NBTTagCompound) {
                NBTTagCompound compound = entityData.func_74775_l(key);
                for (String subKey : compound.func_150296_c()) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.GRAY + 
                        "  -> " + subKey + " = " + compound.func_74781_a(subKey).toString()));
                }
            }
        }
        
        // 查看ForgeData
        NBTTagCompound savedData = targetPlayer.func_189511_e(new NBTTagCompound());
        if (savedData.func_74764_b("ForgeData")) {
            NBTTagCompound forgeData = savedData.func_74775_l("ForgeData");
            sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                "找到ForgeData标签，包含以下键:"));
            
            for (String key : forgeData.func_150296_c()) {
                sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                    "  - " + key + " = " + forgeData.func_74781_a(key).toString()));
            }
            
            // 检查特定标签
            if (forgeData.func_74764_b("mostRecentlyHadAnyDojutsu")) {
                // Read as a long, so a non-numeric tag under this name would print 0.
                long value = forgeData.func_74763_f("mostRecentlyHadAnyDojutsu");
                sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                    "找到目标标签! mostRecentlyHadAnyDojutsu = " + value));
                // Suggests the removal command with the player's name already filled in.
                sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW + 
                    "要删除此标签，请使用: /removedojutsunbt " + targetPlayer.func_70005_c_()));
            } else {
                // 检查是否有其他可能的Dojutsu标签
                boolean found = false;
                // Unlike the removal command, every matching key is listed rather than only the
                // first, since nothing is deleted here.
                for (String key : forgeData.func_150296_c()) {
                    if (key.toLowerCase().contains("dojutsu")) {
                        sender.func_145747_a(new TextComponentString(TextFormatting.LIGHT_PURPLE + 
                            "发现可能相关的标签: " + key + " = " + forgeData.func_74781_a(key).toString()));
                        found = true;
                    }
                }
                // The red message names only the exact key, and it appears only when no key
                // containing "dojutsu" was found either.
                if (!found) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED + 
                        "未找到mostRecentlyHadAnyDojutsu标签"));
                }
            }
        } else {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "未找到ForgeData标签"));
        }
    }
    
    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            // Completes the first argument from the names of online players.
            return func_71530_a(args, server.func_71213_z());
        }
        return Collections.emptyList();
    }
    
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Requires permission level 2 to run.
        return sender.func_70003_b(2, func_71517_b());
    }
}
