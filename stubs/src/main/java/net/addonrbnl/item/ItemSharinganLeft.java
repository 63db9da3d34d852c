// Stand-in for addonrbnl's ItemSharinganLeft (host stand-in): only its PlayerHook, whose mouse handler the addon's mixin cancels.
package net.addonrbnl.item;

import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ItemSharinganLeft {
    public static class PlayerHook {
        /** How many times the handler body actually ran (stays 0 while the addon's mixin cancels it). */
        public static int handled = 0;

        @SubscribeEvent
        public void onMouseEvent(MouseEvent event) {
            handled++;
            System.out.println("[addonrbnl] ItemSharinganLeft.PlayerHook.onMouseEvent handled mouse button " + event.getButton());
        }
    }
}
