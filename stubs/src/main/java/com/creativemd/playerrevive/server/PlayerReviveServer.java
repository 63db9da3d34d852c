// Stand-in for PlayerRevive's PlayerReviveServer (host stand-in): revive records by player UUID; the host may down or revive a player.
package com.creativemd.playerrevive.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.creativemd.playerrevive.Revival;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerReviveServer {
    private static final Map<UUID, Revival> REVIVALS = new HashMap<>();

    public static Revival getRevival(EntityPlayer player) {
        return REVIVALS.computeIfAbsent(player.func_110124_au(), k -> new Revival());
    }

    public static void setDowned(EntityPlayer player, boolean downed) {
        getRevival(player).setDowned(downed);
    }

    /** Revived by another player (host verb): healthy again. */
    public static void revive(EntityPlayer player) {
        setDowned(player, false);
        System.out.println("[playerrevive] " + player.func_70005_c_() + " was revived");
    }

    public static void remove(EntityPlayer player) {
        REVIVALS.remove(player.func_110124_au());
    }
}
