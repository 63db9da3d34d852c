// Stand-in for Forge 1.12.2's Side (host stand-in, not the real class): the two logical sides.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER;

    public boolean isClient() { return this == CLIENT; }
    public boolean isServer() { return this == SERVER; }
}
