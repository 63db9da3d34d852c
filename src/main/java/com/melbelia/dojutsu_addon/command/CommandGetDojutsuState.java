/*
 * Reports the dojutsu state stored in a player's DojutsuStateProvider capability as chat lines.
 * The arguments choose the player and, optionally, one part out of helmet, left or right. With no
 * arguments the sender must itself be a player, and all three parts are shown. The parts map to
 * getState, getLeftState and getRightState, and sendStateMessage colours each line by its state.
 */
package com.melbelia.dojutsu_addon.command;

import com.melbelia.dojutsu_addon.capability.DojutsuStateProvider;
import com.melbelia.dojutsu_addon.capability.IPlayerDojutsuState;

import javax.annotation.Nonnull;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandGetDojutsuState extends CommandBase {

    @Override
    @Nonnull
    public String func_71517_b() {
        return "getdojutsustate";
    }

    @Override
    @Nonnull
    public String func_71518_a(@Nonnull ICommandSender sender) {
        return "/getdojutsustate [player] [helmet|left|right]";
    }

    @Override
    public int func_82362_a() {
        return 1; // OP权限等级1即可使用
    }

    @Override
    public void func_184881_a(@Nonnull MinecraftServer server, @Nonnull ICommandSender sender, @Nonnull String[] args) throws CommandException {
        EntityPlayer target;
        // Stays null unless a second argument is given; null means all three parts are reported.
        String targetEye = null;

        // 确定目标玩家和要检查的部位
        if (args.length == 0) {
            // 无参数：必须是玩家执行
            if (!(sender instanceof EntityPlayer)) {
                throw new WrongUsageException("控制台必须指定玩家名", new Object[0]);
            }
            target = (EntityPlayer) sender;
        } else if (args.length == 1) {
            // 一个参数：玩家名
            target = func_184888_a(server, sender, args[0]);
        } else if (args.length == 2) {
            // 两个参数：玩家名 + 部位
            target = func_184888_a(server, sender, args[0]);
            targetEye = args[1];
        } else {
            throw new WrongUsageException(func_71518_a(sender), new Object[0]);
        }

        // 验证部位参数（若提供）
        if (targetEye != null && !targetEye.equals("helmet") && !targetEye.equals("left") && !targetEye.equals("right")) {
            throw new WrongUsageException("无效的眼睛类型，可选: helmet, left, right", new Object[0]);
        }

        // 获取目标的能力
        IPlayerDojutsuState stateCap = target.getCapability(DojutsuStateProvider.CAP, null);
        // A missing capability is reported to the sender in red rather than thrown, so the command
        // still ends normally.
        if (stateCap == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "目标玩家没有 DojutsuState 能力"));
            return;
        }

        // 输出状态
        if (targetEye == null) {
            // 输出所有部位
            sendStateMessage(sender, target.func_70005_c_(), "头盔", stateCap.getState());
            sendStateMessage(sender, target.func_70005_c_(), "左眼", stateCap.getLeftState());
            sendStateMessage(sender, target.func_70005_c_(), "右眼", stateCap.getRightState());
        } else {
            // 输出单个部位
            switch (targetEye) {
                case "helmet":
                    sendStateMessage(sender, target.func_70005_c_(), "头盔", stateCap.getState());
                    break;
                case "left":
                    sendStateMessage(sender, target.func_70005_c_(), "左眼", stateCap.getLeftState());
                    break;
                case "right":
                    sendStateMessage(sender, target.func_70005_c_(), "右眼", stateCap.getRightState());
                    break;
            }
        }
    }

    private void sendStateMessage(ICommandSender sender, String playerName, String part, IPlayerDojutsuState.State state) {
        TextFormatting color;
        // OPEN shows green and LOST_EYE red; every other state falls through to gray, and the enum
        // name is printed unchanged.
        switch (state) {
            case OPEN: color = TextFormatting.GREEN; break;
            case LOST_EYE: color = TextFormatting.RED; break;
            default: color = TextFormatting.GRAY; break;
        }
        sender.func_145747_a(new TextComponentString(
            TextFormatting.AQUA + playerName + " 的" + part + "瞳术状态: " + color + state.name()
        ));
    }

    /**
     * Returns at once for a null stack or one whose func_190926_b check is true. Otherwise it
     * tries the inventory add, and hands the stack to func_146097_a when that add returns false.
     */
    private void giveItemToPlayerOrDrop(EntityPlayer player, ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return;
        if (!player.field_71071_by.func_70441_a(stack)) {
            // 背包满了，掉落在地上
            player.func_146097_a(stack, false, false);
        }
    }
}
