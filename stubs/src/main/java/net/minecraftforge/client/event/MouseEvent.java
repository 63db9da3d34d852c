// Stand-in for Forge 1.12.2's MouseEvent (host stand-in, not the real class): one mouse input, cancelable.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

@Cancelable
public class MouseEvent extends Event {
    private final int x, y, button, dwheel;
    private final boolean buttonstate;

    /** button -1 for a move or wheel event; buttonstate true on press. */
    public MouseEvent(int x, int y, int button, boolean buttonstate, int dwheel) {
        this.x = x;
        this.y = y;
        this.button = button;
        this.buttonstate = buttonstate;
        this.dwheel = dwheel;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getButton() { return button; }
    public boolean isButtonstate() { return buttonstate; }
    public int getDwheel() { return dwheel; }
}
