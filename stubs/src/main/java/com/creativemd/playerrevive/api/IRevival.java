// Stand-in for PlayerRevive's IRevival (host stand-in): a player's revive record; not healthy = downed (bleeding out).
package com.creativemd.playerrevive.api;

public interface IRevival {
    boolean isHealty();
}
