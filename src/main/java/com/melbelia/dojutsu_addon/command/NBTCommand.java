/*
 * Implements the operator-level /nbt chat command, which snapshots a player's data into a compound
 * tag and lets the sender browse that snapshot in later calls. The execute method dispatches on
 * the first argument: a bare call, "self" or a player name takes a fresh snapshot through
 * showNBTData, while page, list, get and save read the snapshot already cached for this sender.
 * Three static maps hold the cache, the target's display name and the current page, and all of
 * them share one key built from the sender's name. Each read-only subcommand needs a snapshot
 * cached beforehand, except get, which snapshots the sender itself when none is cached.
 */
package com.melbelia.dojutsu_addon.command;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * NBT数据查看指令
 * 使用方式：
 *  /nbt [player] - 查看指定玩家的NBT数据
 *  /nbt self - 查看自己的NBT数据
 *  /nbt page <页码> - 翻页查看NBT
 *  /nbt list <标签路径> - 查看指定路径的标签及其子标签
 *  /nbt get <标签名> - 获取特定标签的值
 */
public class NBTCommand extends CommandBase {
    // 以 "发送者_发送者" 为键（该发送者最近查看的玩家），存储查看页数和缓存的NBT数据
    private static final Map<String, Integer> playerPages = new HashMap<>();
    /**
     * The maps are static, so they hold one entry per sender across every use of the command. An
     * entry stays until that sender runs "clear" or takes a new snapshot, which replaces it.
     */
    private static final Map<String, NBTTagCompound> cachedNBT = new HashMap<>();
    // 同一键下缓存数据所属玩家的名字（翻页标题用）
    private static final Map<String, String> cachedNames = new HashMap<>();
    
    @Override
    public String func_71517_b() {
        return "nbt";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        // Shown as the command's usage text, with each subcommand on its own line and coloured
        // with formatting codes.
        return TextFormatting.YELLOW + "使用方法:\n" +
               TextFormatting.GOLD + "/nbt [player] " + TextFormatting.GRAY + "- 查看指定玩家的NBT数据\n" +
               TextFormatting.GOLD + "/nbt self " + TextFormatting.GRAY + "- 查看自己的NBT数据\n" +
               TextFormatting.GOLD + "/nbt page <页码> " + TextFormatting.GRAY + "- 翻页查看NBT\n" +
               TextFormatting.GOLD + "/nbt list " + TextFormatting.GRAY + "- 列出所有NBT标签\n" +
               TextFormatting.GOLD + "/nbt get <标签> " + TextFormatting.GRAY + "- 获取特定标签的值\n" +
               TextFormatting.GOLD + "/nbt save " + TextFormatting.GRAY + "- 保存NBT到文件\n" +
               TextFormatting.GOLD + "/nbt clear " + TextFormatting.GRAY + "- 清除缓存";
    }
    
    @Override
    public List<String> func_71514_a() {
        // Extra names that run the same command.
        return Arrays.asList("nbtdata", "checknbt", "viewnbt");
    }
    
    @Override
    public void func_184881_a(net.minecraft.server.MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Both values stay null on every branch that returns early, and they are set only when a
        // snapshot will be taken below.
        EntityPlayer player = null;
        String targetPlayerName = null;
        
        // Reserved words are matched first and without regard to case. Any other first argument is
        // looked up as an online player name.
        if (args.length == 0) {
            // 查看自己的NBT
            if (!(sender instanceof EntityPlayer)) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "控制台无法使用此命令"));
                return;
            }
            player = (EntityPlayer) sender;
            targetPlayerName = player.func_70005_c_();
        } else if (args[0].equalsIgnoreCase("self")) {
            // 查看自己的NBT
            if (!(sender instanceof EntityPlayer)) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "控制台无法使用此命令"));
                return;
            }
            player = (EntityPlayer) sender;
            targetPlayerName = player.func_70005_c_();
        } else if (args[0].equalsIgnoreCase("page")) {
            // 翻页功能
            handlePageCommand(sender, args);
            return;
        } else if (args[0].equalsIgnoreCase("list")) {
            // 列出指定路径的标签
            handleListCommand(sender, args);
            return;
        } else if (args[0].equalsIgnoreCase("get")) {
            // 获取特定标签
            handleGetCommand(sender, args);
            return;
        } else if (args[0].equalsIgnoreCase("save")) {
            // 保存到文件
            handleSaveCommand(sender);
            return;
        } else if (args[0].equalsIgnoreCase("clear")) {
            // 清除缓存
            String cacheKey = sender.func_70005_c_() + "_" + sender.func_70005_c_();
            playerPages.remove(cacheKey);
            cachedNBT.remove(cacheKey);
            cachedNames.remove(cacheKey);
            sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "已清除缓存"));
            return;
        } else {
            // 查看指定玩家的NBT
            player = server.func_184103_al().func_152612_a(args[0]);
            if (player == null) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "玩家 " + args[0] + " 不存在或不在线"));
                return;
            }
            targetPlayerName = args[0];
        }
        
        // 显示NBT数据
        showNBTData(sender, player, targetPlayerName, args);
    }
    
    /**
     * 显示NBT数据（分页显示）
     */
    private void showNBTData(ICommandSender sender, EntityPlayer player, String targetName, String[] args) {
        // 获取NBT数据
        NBTTagCompound nbt = new NBTTagCompound();
        // Fills a new, empty compound from the player each time, so the cache holds a snapshot
        // that later game changes do not update.
        player.func_189511_e(nbt);
        
        // 缓存NBT数据
        String cacheKey = sender.func_70005_c_() + "_" + sender.func_70005_c_();
        cachedNBT.put(cacheKey, nbt);
        cachedNames.put(cacheKey, targetName);
        // Every new snapshot resets the sender's view to page 1, whatever page was viewed before.
        playerPages.put(cacheKey, 1);
        
        // 显示第一页
        displayNBTData(sender, nbt, targetName, 1);
    }
    
    /**
     * 显示NBT页面内容
     */
    private void displayNBTData(ICommandSender sender, NBTTagCompound nbt, String playerName, int page) {
        // Pages are cut by top-level key only. A nested compound or list counts as one line
        // however large it is.
        int pageSize = 15; // 每页显示15个标签
        List<String> lines = new ArrayList<>();
        
        // 获取所有键并排序
        List<String> keys = new ArrayList<>(nbt.func_150296_c());
        // Keys are sorted so that a page number always maps to the same keys for a given snapshot.
        // The key set's own iteration order is not used.
        Collections.sort(keys);
        
        // 标题
        lines.add(TextFormatting.GOLD + "=== " + playerName + " 的NBT数据 (第" + page + "页) ===");
        lines.add(TextFormatting.GRAY + "总标签数: " + keys.size());
        
        // For example, 40 keys give ceil(40/15) = 3 pages, and page 3 covers indices 30 to 39.
        // With zero keys totalPages is 0, so even page 1 is rejected.
        int totalPages = (int) Math.ceil((double) keys.size() / pageSize);
        // The header lines are built before this check but are sent only after it, so an
        // out-of-range page prints only the error.
        if (page < 1 || page > totalPages) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "无效的页码"));
            return;
        }
        
        // 计算当前页的范围
        int start = (page - 1) * pageSize;
        // Clamps the final page, so its end is the key count and not start + 15.
        int end = Math.min(start + pageSize, keys.size());
        
        // 显示当前页的内容
        for (int i = start; i < end; i++) {
            String key = keys.get(i);
            NBTBase tag = nbt.func_74781_a(key);
            String value = formatNBTValue(tag);
            
            String line = String.format("%s%s: %s", 
                TextFormatting.AQUA, key, TextFormatting.WHITE + value);
            lines.add(line);
        }
        
        // 发送消息
        for (String line : lines) {
            sender.func_145747_a(new TextComponentString(line));
        }
        
        // 显示导航信息
        if (page < totalPages) {
            sender.func_145747_a(new TextComponentString(TextFormatting.GRAY + "使用 " + 
                TextFormatting.GOLD + "/nbt page " + (page + 1) + 
                TextFormatting.GRAY + " 查看下一页 (" + page + "/" + totalPages + ")"));
        }
        
        sender.func_145747_a(new TextComponentString(TextFormatting.GRAY + "使用 " + 
            TextFormatting.GOLD + "/nbt save" + TextFormatting.GRAY + " 保存到文件 | " +
            TextFormatting.GOLD + "/nbt list" + TextFormatting.GRAY + " 查看所有标签"));
    }
    
    /**
     * 格式化NBT值显示
     */
    private String formatNBTValue(NBTBase tag) {
        // Nested containers are shown only as their entry counts, which keeps each page to one
        // line per key. Use list to see their contents.
        if (tag instanceof NBTTagCompound) {
            return TextFormatting.YELLOW + "{...} " + TextFormatting.GRAY + 
                "(" + ((NBTTagCompound) tag).func_186856_d() + " 个标签)";
        } else if (tag instanceof NBTTagList) {
            return TextFormatting.YELLOW + "[...] " + TextFormatting.GRAY + 
                "(" + ((NBTTagList) tag).func_74745_c() + " 个项目)";
        } else {
            // 对于基本类型，显示完整值
            return TextFormatting.WHITE + tag.toString();
        }
    }
    
    /**
     * 处理翻页命令
     */
    private void handlePageCommand(ICommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "请指定页码"));
            return;
        }
        
        try {
            // The number is handed to displayNBTData without a range check, because that method
            // rejects pages outside 1 to totalPages.
            int page = Integer.parseInt(args[1]);
            String cacheKey = sender.func_70005_c_() + "_" + sender.func_70005_c_();
            
            if (!cachedNBT.containsKey(cacheKey)) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "没有缓存的NBT数据，请先使用 /nbt 命令"));
                return;
            }
            
            NBTTagCompound nbt = cachedNBT.get(cacheKey);
            // Falls back to the sender's own name when no display name is stored, which happens
            // when get took the snapshot.
            displayNBTData(sender, nbt, cachedNames.getOrDefault(cacheKey, sender.func_70005_c_()), page);
            playerPages.put(cacheKey, page);
        } catch (NumberFormatException e) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "无效的页码"));
        }
    }
    
    /**
     * 处理列出标签命令
     */
    private void handleListCommand(ICommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "使用方式: /nbt list <标签路径>"));
            return;
        }
        
        String cacheKey = sender.func_70005_c_() + "_" + sender.func_70005_c_();
        if (!cachedNBT.containsKey(cacheKey)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "没有缓存的NBT数据，请先使用 /nbt 命令"));
            return;
        }
        
        NBTTagCompound nbt = cachedNBT.get(cacheKey);
        String path = args[1];
        
        // The path is dotted, and each segment is a key in the compound found by the segment
        // before it.
        NBTBase tag = getTagByPath(nbt, path);
        if (tag == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "标签 " + path + " 不存在"));
        } else {
            // Prints the whole tag's text form, however deep it goes. For a compound, its direct
            // child keys follow in the key set's order, unsorted.
            sender.func_145747_a(new TextComponentString(TextFormatting.GOLD + path + ": " + TextFormatting.WHITE + tag.toString()));
            if (tag instanceof NBTTagCompound) {
                NBTTagCompound compound = (NBTTagCompound) tag;
                sender.func_145747_a(new TextComponentString(TextFormatting.GRAY + "包含 " + compound.func_186856_d() + " 个子标签:"));
                for (String key : compound.func_150296_c()) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.AQUA + "  " + key));
                }
            }
        }
    }
    
    /**
     * 处理获取标签命令
     */
    private void handleGetCommand(ICommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "使用方式: /nbt get <标签名>"));
            return;
        }
        
        String tagName = args[1];
        String cacheKey = sender.func_70005_c_() + "_" + sender.func_70005_c_();
        
        // Unlike page, list and save, get takes its own snapshot when none is cached. It fills
        // only the NBT map and leaves name and page unset.
        if (!cachedNBT.containsKey(cacheKey)) {
            // 如果没有缓存，先获取当前玩家的NBT
            if (!(sender instanceof EntityPlayer)) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "需要玩家身份"));
                return;
            }
            
            EntityPlayer player = (EntityPlayer) sender;
            NBTTagCompound nbt = new NBTTagCompound();
            player.func_189511_e(nbt);
            cachedNBT.put(cacheKey, nbt);
        }
        
        NBTTagCompound nbt = cachedNBT.get(cacheKey);
        
        // 尝试直接获取
        if (nbt.func_74764_b(tagName)) {
            NBTBase tag = nbt.func_74781_a(tagName);
            sender.func_145747_a(new TextComponentString(TextFormatting.GOLD + tagName + ": " + 
                TextFormatting.WHITE + tag.toString()));
        } else {
            // 尝试常见路径
            String[] commonPaths = {
                "Inventory", "ForgeData", "abilities", "ActiveEffects"
            };
            
            boolean found = false;
            for (String path : commonPaths) {
                if (nbt.func_74764_b(path)) {
                    // Reached only after the key is confirmed to exist, and the result is read as
                    // a compound.
                    NBTTagCompound subTag = nbt.func_74775_l(path);
                    if (subTag.func_74764_b(tagName)) {
                        NBTBase tag = subTag.func_74781_a(tagName);
                        sender.func_145747_a(new TextComponentString(TextFormatting.GOLD + path + "." + tagName + ": " + 
                            TextFormatting.WHITE + tag.toString()));
                        found = true;
                        break;
                    }
                }
            }
            
            if (!found) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "标签 " + tagName + " 不存在"));
            }
        }
    }
    
    /**
     * 处理保存命令
     */
    private void handleSaveCommand(ICommandSender sender) {
        String cacheKey = sender.func_70005_c_() + "_" + sender.func_70005_c_();
        
        if (!cachedNBT.containsKey(cacheKey)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "没有缓存的NBT数据，请先使用 /nbt 命令"));
            return;
        }
        
        NBTTagCompound nbt = cachedNBT.get(cacheKey);
        
        try {
            // 创建保存目录
            File dir = new File("nbt_dumps");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            
            // 创建文件
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // The name is the sender's name plus a timestamp accurate to the second, for example
            // "Steve_20240101_120000.nbt". Two saves within the same second write to the same
            // file, and the second replaces the first.
            String fileName = sender.func_70005_c_() + "_" + sdf.format(new Date()) + ".nbt";
            File file = new File(dir, fileName);
            
            try (FileWriter writer = new FileWriter(file)) {
                // Writes the compound's text form, not a binary encoding, despite the .nbt
                // extension.
                writer.write(nbt.toString());
            }
            sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                "NBT数据已保存到: " + TextFormatting.WHITE + file.getAbsolutePath()));
        } catch (IOException e) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "保存失败: " + e.getMessage()));
        }
    }
    
    /**
     * 通过路径获取标签
     */
    private NBTBase getTagByPath(NBTTagCompound nbt, String path) {
        // A path with no dot is a plain top-level lookup. The result is null if the key is absent.
        if (!path.contains(".")) {
            return nbt.func_74781_a(path);
        }
        
        // For example, "ForgeData.a.b" walks ForgeData, then a, and returns the tag stored under b
        // in a. It returns null as soon as a middle segment is missing or is not a compound.
        String[] parts = path.split("\\.");
        NBTTagCompound current = nbt;
        
        for (int i = 0; i < parts.length - 1; i++) {
            if (!current.func_74764_b(parts[i])) {
                return null;
            }
            
            NBTBase tag = current.func_74781_a(parts[i]);
            if (!(tag instanceof NBTTagCompound)) {
                return null;
            }
            current = (NBTTagCompound) tag;
        }
        
        // Only the last segment may name a non-compound tag such as a list or a number.
        return current.func_74781_a(parts[parts.length - 1]);
    }
    
    @Override
    public int func_82362_a() {
        // Gates the command at permission level 2.
        return 2; // OP 权限
    }
    
    @Override
    public List<String> func_184883_a(net.minecraft.server.MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // The first argument suggests the six subcommand words and the names of all online
        // players. The library helper narrows them to those matching what is already typed.
        if (args.length == 1) {
            List<String> completions = new ArrayList<>();
            completions.add("self");
            completions.add("page");
            completions.add("list");
            completions.add("get");
            completions.add("save");
            completions.add("clear");
            
            // 添加在线玩家
            for (EntityPlayer player : server.func_184103_al().func_181057_v()) {
                completions.add(player.func_70005_c_());
            }
            
            return func_175762_a(args, completions);
        }
        
        // 对于get命令，提供缓存中的标签名
        if (args.length == 2 && args[0].equals("get")) {
            String cacheKey = sender.func_70005_c_() + "_" + sender.func_70005_c_();
            if (cachedNBT.containsKey(cacheKey)) {
                NBTTagCompound nbt = cachedNBT.get(cacheKey);
                return func_175762_a(args, new ArrayList<>(nbt.func_150296_c()));
            }
        }
        
        // Every other position and subcommand gets no suggestions.
        return Collections.emptyList();
    }
}
