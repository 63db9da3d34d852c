/*
 * Operator command that looks for the player's Sharingan, first on the head and then in the
 * current dojutsu slot, and builds the dependency map that the Naruto mod's Sharingan tick
 * procedure reads. It then runs that procedure once with the static flag raised. The flag is
 * cleared in a finally block, so it drops back to false even if the procedure throws. A non-player
 * sender, or a player with no Sharingan in either place, gets a CommandException carrying a
 * translation key.
 */
package com.melbelia.dojutsu_addon.command;

import com.melbelia.dojutsu_slot.DojutsuSlotContext;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.narutomod.item.ItemSharingan;
import net.narutomod.procedure.ProcedureSharinganHelmetTickEvent;

/**
 * Runs the Naruto mod's Sharingan tick procedure on the worn Sharingan with the nearby-death check
 * forced to pass (see MixinProcedureSharinganHelmetTickEvent), so the eye evolves at once.
 */
public class CommandEvolveMangekyo extends CommandBase {
    /**
     * Read by the mixin's hasRecentNearby redirect; true only while execute runs the procedure.
     */
    public static boolean mixinReturnValue = false;

    @Override
    public String func_71517_b() {
        return "evolvemangekyo";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "commands.evolvemangekyo.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (!(sender instanceof EntityPlayer)) {
            throw new CommandException("commands.evolvemangekyo.playeronly", new Object[0]);
        }
        EntityPlayer player = (EntityPlayer) sender;

        // The helmet first, then the eye in the current dojutsu slot.
        ItemStack sharingan = player.func_184582_a(EntityEquipmentSlot.HEAD);
        // An empty head slot also fails this type check, so the slot eye is tried next.
        if (!(sharingan.func_77973_b() instanceof ItemSharingan.Base)) {
            sharingan = DojutsuSlotContext.getDojutsuFromCurrentSlot(player);
        }
        // A null from the slot lookup, or any stack that is not a Sharingan, ends the command with
        // the nosharingan error.
        if (sharingan == null || !(sharingan.func_77973_b() instanceof ItemSharingan.Base)) {
            throw new CommandException("commands.evolvemangekyo.nosharingan", new Object[0]);
        }

        Map<String, Object> dependencies = new HashMap<>();
        dependencies.put("entity", player);
        // The casts truncate toward zero, so x = -3.7 becomes -3 and not the block coordinate -4.
        dependencies.put("x", (int) player.field_70165_t);
        dependencies.put("y", (int) player.field_70163_u);
        dependencies.put("z", (int) player.field_70161_v);
        dependencies.put("itemstack", sharingan);
        dependencies.put("world", player.field_70170_p);

        mixinReturnValue = true;
        try {
            ProcedureSharinganHelmetTickEvent.executeProcedure(dependencies);
        } finally {
            mixinReturnValue = false;
        }
    }

    @Override
    public int func_82362_a() {
        return 2; // OP 权限
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // The sender needs permission level 2 for this command's name.
        return sender.func_70003_b(this.func_82362_a(), this.func_71517_b());
    }
}
