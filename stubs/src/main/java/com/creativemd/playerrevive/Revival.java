// Stand-in for PlayerRevive's revival record (host stand-in): a downed flag per player.
package com.creativemd.playerrevive;

import com.creativemd.playerrevive.api.IRevival;

public class Revival implements IRevival {
    private boolean downed;

    @Override
    public boolean isHealty() {
        return !downed;
    }

    public void setDowned(boolean downed) {
        this.downed = downed;
    }
}
