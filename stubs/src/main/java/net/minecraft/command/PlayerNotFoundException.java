// Stand-in for Minecraft 1.12.2's PlayerNotFoundException (host stand-in, not the real class).
package net.minecraft.command;

public class PlayerNotFoundException extends CommandException {
    public PlayerNotFoundException(String message) { super(message); }
    public PlayerNotFoundException(String message, Object... replacements) { super(message, replacements); }
}
