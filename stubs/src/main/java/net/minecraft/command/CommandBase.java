// Stand-in for Minecraft 1.12.2's CommandBase (host stand-in, not the real class): permission check, player lookup, tab-completion helpers.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; }

    @Override public List<String> func_71514_a() { return Collections.<String>emptyList(); }
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }
    @Override public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        return Collections.<String>emptyList();
    }
    @Override public boolean func_82358_a(String[] args, int index) { return false; }
    @Override public int compareTo(ICommand o) { return func_71517_b().compareTo(o.func_71517_b()); }

    public static int func_175755_a(String input) throws NumberInvalidException {
        try { return Integer.parseInt(input); }
        catch (NumberFormatException e) { throw new NumberInvalidException("commands.generic.num.invalid", input); }
    }

    public static EntityPlayerMP func_71521_c(ICommandSender sender) throws PlayerNotFoundException {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        // The game's method accepts only a sender that is itself a player and does not fall back
        // to the sender's entity.
        if (sender.func_174793_f() instanceof EntityPlayerMP) return (EntityPlayerMP) sender.func_174793_f();
        throw new PlayerNotFoundException("commands.generic.player.unspecified");
    }

    /** getPlayer: by name, by UUID, or @p/@s for the sender. */
    public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target) throws PlayerNotFoundException, CommandException {
        EntityPlayerMP p = server.func_184103_al().func_152612_a(target);
        if (p == null) {
            try { p = server.func_184103_al().func_177451_a(UUID.fromString(target)); } catch (IllegalArgumentException ignored) {}
        }
        // The game resolves any selector through its entity selector, with @p giving the nearest
        // player; this stub knows only @p and @s and gives the sender's own entity for both.
        if (p == null && ("@p".equals(target) || "@s".equals(target))) {
            Entity e = sender.func_174793_f();
            if (e instanceof EntityPlayerMP) p = (EntityPlayerMP) e;
        }
        if (p == null) throw new PlayerNotFoundException("commands.generic.player.notFound", target);
        return p;
    }

    public static String func_180529_a(String[] args, int index) {
        StringBuilder sb = new StringBuilder();
        for (int i = index; i < args.length; i++) { if (i > index) sb.append(' '); sb.append(args[i]); }
        return sb.toString();
    }

    public static boolean func_71523_a(String original, String region) {
        return region.regionMatches(true, 0, original, 0, original.length());
    }
    public static List<String> func_71530_a(String[] args, String... possibilities) {
        List<String> l = new ArrayList<>();
        Collections.addAll(l, possibilities);
        return func_175762_a(args, l);
    }
    public static List<String> func_175762_a(String[] args, Collection<?> possibilities) {
        String last = args.length == 0 ? "" : args[args.length - 1];
        List<String> out = new ArrayList<>();
        if (possibilities.isEmpty()) return out;
        for (Object o : possibilities) {
            String s = o instanceof ResourceLocation ? o.toString() : String.valueOf(o);
            if (func_71523_a(last, s)) out.add(s);
        }
        if (out.isEmpty()) {
            for (Object o : possibilities) {
                if (o instanceof ResourceLocation && func_71523_a(last, ((ResourceLocation) o).func_110623_a())) out.add(o.toString());
            }
        }
        return out;
    }
}
