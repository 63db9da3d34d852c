// Stand-in for Minecraft 1.12.2's SyntaxErrorException (host stand-in, not the real class).
package net.minecraft.command;

public class SyntaxErrorException extends CommandException {
    public SyntaxErrorException() { this("commands.generic.snytax"); }
    public SyntaxErrorException(String message, Object... replacements) { super(message, replacements); }
}
