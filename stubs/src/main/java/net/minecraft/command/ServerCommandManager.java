// Stand-in for Minecraft 1.12.2's ServerCommandManager (host stand-in, not the real class): the server's command handler (no vanilla commands are registered).
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

public class ServerCommandManager extends CommandHandler {
    private final MinecraftServer server;

    public ServerCommandManager(MinecraftServer serverIn) { this.server = serverIn; }

    @Override protected MinecraftServer func_184879_a() { return server; }
}
