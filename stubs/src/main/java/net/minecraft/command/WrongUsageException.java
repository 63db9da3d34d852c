// Stand-in for Minecraft 1.12.2's WrongUsageException (host stand-in, not the real class): shown as "Usage: <message>".
package net.minecraft.command;

public class WrongUsageException extends SyntaxErrorException {
    public WrongUsageException(String message, Object... replacements) { super(message, replacements); }
}
