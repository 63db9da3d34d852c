// Stand-in for Minecraft 1.12.2's CommandHandler (host stand-in, not the real class): command registry, execution with the game's red error messages, tab completion.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;

public abstract class CommandHandler implements ICommandManager {
    private static final Map<String, String> FALLBACK = new HashMap<>();
    static {
        FALLBACK.put("commands.generic.usage", "Usage: %s");
        FALLBACK.put("commands.generic.notFound", "Unknown command. Try /help for a list of commands");
        FALLBACK.put("commands.generic.permission", "You do not have permission to use this command");
        FALLBACK.put("commands.generic.exception", "An unknown error occurred while attempting to perform this command");
        FALLBACK.put("commands.generic.player.notFound", "Player '%s' cannot be found");
        FALLBACK.put("commands.generic.player.unspecified", "You must specify which player you wish to perform this action on.");
        FALLBACK.put("commands.generic.num.invalid", "'%s' is not a valid number");
    }

    private final Map<String, ICommand> commandMap = new LinkedHashMap<>();
    private final Set<ICommand> commandSet = new TreeSet<>();

    protected abstract MinecraftServer func_184879_a();

    public ICommand func_71560_a(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
        commandSet.add(command);
        for (String alias : command.func_71514_a()) {
            ICommand existing = commandMap.get(alias);
            if (existing == null || !existing.func_71517_b().equals(alias)) commandMap.put(alias, command);
        }
        return command;
    }

    @Override
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        String s = rawCommand.trim();
        if (s.startsWith("/")) s = s.substring(1);
        String[] parts = s.split(" ");
        String name = parts[0];
        // The game expands player selectors at the argument picked through func_82358_a, runs once
        // per match and posts Forge's command event; this stub ignores func_82358_a, posts no
        // event and runs once.
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        ICommand cmd = commandMap.get(name);
        if (cmd == null) { red(sender, "commands.generic.notFound"); return 0; }
        if (!cmd.func_184882_a(func_184879_a(), sender)) { red(sender, "commands.generic.permission"); return 0; }
        try {
            cmd.func_184881_a(func_184879_a(), sender, args);
            // The game returns the number of successful runs, which can exceed 1 with selectors.
            return 1;
        } catch (WrongUsageException e) {
            red(sender, "commands.generic.usage", translate(e.getMessage(), e.func_74844_a()));
        } catch (CommandException e) {
            red(sender, e.getMessage(), e.func_74844_a());
        } catch (Throwable t) {
            red(sender, "commands.generic.exception");
            System.out.println("[server] Couldn't process command: " + rawCommand);
            t.printStackTrace(System.out);
        }
        return 0;
    }

    /**
     * The game sends a red translation component for the receiver to translate; this stub sends
     * plain text already translated on the server.
     */
    private static void red(ICommandSender sender, String key, Object... args) {
        sender.func_145747_a(new TextComponentString(TextFormatting.RED + translate(key, args)));
    }

    /** The game's translation of key with args; English fallbacks for the generic command keys. */
    public static String translate(String key, Object... args) {
        if (key == null) return "";
        Object[] a = new Object[args == null ? 0 : args.length];
        for (int i = 0; i < a.length; i++) {
            Object o = args[i];
            a[i] = o instanceof net.minecraft.util.text.ITextComponent ? ((net.minecraft.util.text.ITextComponent) o).func_150260_c() : o;
        }
        String t = I18n.func_74837_a(key, a);
        if (t == null || t.equals(key)) {
            String f = FALLBACK.get(key);
            if (f != null) {
                try { return String.format(f, a); } catch (Exception e) { return f; }
            }
            return key;
        }
        return t;
    }

    @Override
    public List<String> func_180524_a(ICommandSender sender, String input, @Nullable BlockPos pos) {
        String s = input.startsWith("/") ? input.substring(1) : input;
        String[] parts = s.split(" ", -1);
        String name = parts[0];
        List<String> out = new ArrayList<>();
        if (parts.length == 1) {
            for (Map.Entry<String, ICommand> e : commandMap.entrySet()) {
                if (CommandBase.func_71523_a(name, e.getKey()) && e.getValue().func_184882_a(func_184879_a(), sender)) out.add(e.getKey());
            }
            return out;
        }
        ICommand cmd = commandMap.get(name);
        if (cmd != null && cmd.func_184882_a(func_184879_a(), sender)) {
            List<String> r = cmd.func_184883_a(func_184879_a(), sender, Arrays.copyOfRange(parts, 1, parts.length), pos);
            if (r != null) out.addAll(r);
        }
        return out;
    }

    @Override
    public List<ICommand> func_71557_a(ICommandSender sender) {
        List<ICommand> out = new ArrayList<>();
        for (ICommand c : commandSet) if (c.func_184882_a(func_184879_a(), sender)) out.add(c);
        return out;
    }

    @Override public Map<String, ICommand> func_71555_a() { return commandMap; }
}
