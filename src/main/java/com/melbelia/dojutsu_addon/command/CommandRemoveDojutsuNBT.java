/*
 * Removes one dojutsu-related tag from a player's persistent entity data and reports the result to
 * whoever ran the command. The target is the sender when no argument is given, otherwise the named
 * player. It first tries the exact key mostRecentlyHadAnyDojutsu inside a nested ForgeData
 * compound. Only if that fails does it walk a list of root-level alternative names while also
 * scanning ForgeData for any key containing "dojutsu". At most one tag is removed per run.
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

public class CommandRemoveDojutsuNBT extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "removedojutsunbt";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/removedojutsunbt [player]";
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        EntityPlayer targetPlayer;
        
        // With no argument the sender must itself be a player, so a console or command block gets
        // an exception naming the required syntax.
        if (args.length == 0) {
            if (!(sender instanceof EntityPlayer)) {
                throw new CommandException("控制台必须指定玩家: /removedojutsunbt <玩家名>");
            }
            targetPlayer = (EntityPlayer) sender;
        } else {
            // The first argument is resolved to a player by the base class, and any extra
            // arguments are ignored.
            targetPlayer = func_184888_a(server, sender, args[0]);
        }
        
        // 获取玩家NBT数据
        NBTTagCompound entityData = targetPlayer.getEntityData();
        // This flag gates every later step: once it is true, the fallback search is skipped and
        // the success messages are sent.
        boolean removed = false;
        
        // 删除Dojutsu相关的NBT标签
        String removedValue = "";
        if (entityData.func_74764_b("ForgeData")) {
            NBTTagCompound forgeData = entityData.func_74775_l("ForgeData");
            
            // 首先尝试直接删除mostRecentlyHadAnyDojutsu标签
            if (forgeData.func_74764_b("mostRecentlyHadAnyDojutsu")) {
                // The value is read as a long, so a tag of another type under this name is
                // reported as 0 before it is deleted.
                removedValue = "值: " + forgeData.func_74763_f("mostRecentlyHadAnyDojutsu");
                forgeData.func_82580_o("mostRecentlyHadAnyDojutsu");
                removed = true;
                
                // 如果ForgeData为空，则删除它
                if (forgeData.func_82582_d()) {
                    entityData.func_82580_o("ForgeData");
                } else {
                    entityData.func_74782_a("ForgeData", forgeData);
                }
            }
        }
        
        // 如果ForgeData中没有找到，检查其他可能的标签名称
        if (!removed) {
            // These names are tried in order against the root of the entity data. The first one
            // present is removed and the search ends, so later names survive even if they also
            // exist.
            String[] possibleNames = {
                "mostRecentlyHadAnyDojutsu",
                "mostRecentlyHadAnyDOJUTSU",
                "MostRecentlyHadAnyDojutsu",
                "mostrecentlyhadanydojutsu",
                "mostRecentlyHadDojutsu",
                "recentDojutsu",
                "lastDojutsu"
            };
            
            for (String name : possibleNames) {
                if (entityData.func_74764_b(name)) {
                    removedValue = "值: " + entityData.func_74781_a(name).toString();
                    entityData.func_82580_o(name);
                    removed = true;
                    break;
                }
                
                // 检查ForgeData中的嵌套标签
                if (entityData.func_74764_b("ForgeData")) {
                    NBTTagCompound forgeData = entityData.func_74775_l("ForgeData");
                    for (String key : forgeData.func_150296_c()) {
                        if (key.toLowerCase().contains("dojutsu")) {
                            removedValue = "标签: " + key + " = " + forgeData.func_74781_a(key).toString();
                            forgeData.func_82580_o(key);
                            removed = true;
                            
                            // 如果ForgeData为空，则删除它
                            if (forgeData.func_82582_d()) {
                                entityData.func_82580_o("ForgeData");
                            } else {
                                entityData.func_74782_a("ForgeData", forgeData);
                            }
                            // Leaving the key loop straight after the removal stops iteration over
                            // a key set that has just changed.
                            break;
                        }
                    }
                    // Carries the inner match out of the name loop so that only one tag is
                    // removed.
                    if (removed) break;
                }
            }
        }
        
        // Both outcomes are reported to the sender, not to the target player, and the failure path
        // points to the inspection command.
        if (removed) {
            sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                "✓ 成功删除玩家 " + targetPlayer.func_70005_c_() + " 的Dojutsu相关NBT标签"));
            sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                "  删除的标签: " + removedValue));
        } else {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "✗ 未找到Dojutsu相关的NBT标签"));
            sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW + 
                "  请先用 /testdojutsunbt 查看玩家的NBT数据"));
        }
    }
    
    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            // Only the first argument is completed, against the names of online players that start
            // with what was typed.
            return func_71530_a(args, server.func_71213_z());
        }
        return Collections.emptyList();
    }
    
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Requires permission level 2, the same level this class reports as required.
        return sender.func_70003_b(2, func_71517_b());
    }
    
    @Override
    public int func_82362_a() {
        return 2;
    }
}
