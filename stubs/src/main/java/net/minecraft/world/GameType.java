// Stand-in for Minecraft 1.12.2's GameType (host stand-in, not the real enum): survival/creative/adventure/spectator and the abilities each sets.
package net.minecraft.world;

import net.minecraft.entity.player.PlayerCapabilities;

public enum GameType {
    NOT_SET(-1, ""), SURVIVAL(0, "survival"), CREATIVE(1, "creative"), ADVENTURE(2, "adventure"), SPECTATOR(3, "spectator");

    private final int id;
    private final String name;
    GameType(int id, String name) { this.id = id; this.name = name; }

    public int func_77148_a() { return id; }
    public String func_77149_b() { return name; }
    public boolean func_77145_d() { return this == CREATIVE; }
    /**
     * Unlike the game, SPECTATOR leaves flying unchanged, and NOT_SET denies editing, which the
     * game allows.
     */
    public void func_77147_a(PlayerCapabilities c) {
        c.field_75101_c = this == CREATIVE || this == SPECTATOR;
        c.field_75098_d = this == CREATIVE;
        c.field_75102_a = this == CREATIVE || this == SPECTATOR;
        if (!c.field_75101_c) c.field_75100_b = false;
        c.field_75099_e = this == SURVIVAL || this == CREATIVE;
    }
    public static GameType func_77146_a(int id) {
        for (GameType t : values()) if (t.id == id) return t;
        return SURVIVAL;
    }
}
