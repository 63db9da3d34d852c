// Stand-in for Minecraft 1.12.2's WorldClient (host stand-in, not the real class): the client's world copy (isRemote true, never saved).
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
    public WorldClient(int dimension) {
        super(null, dimension, true);
    }
}
