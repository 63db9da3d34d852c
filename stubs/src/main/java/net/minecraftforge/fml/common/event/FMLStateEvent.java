// Stand-in for Forge 1.12.2's FMLStateEvent (host stand-in, not the real class): a lifecycle event with a side.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class FMLStateEvent extends FMLEvent {
    public Side getSide() {
        return FMLCommonHandler.instance().getSide();
    }
}
