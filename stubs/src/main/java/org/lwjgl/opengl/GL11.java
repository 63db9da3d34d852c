// Stand-in for LWJGL 2's GL11 (host stand-in, not the real class): constants and no-op calls (nothing is drawn).
package org.lwjgl.opengl;

/**
 * No call needs a current GL context, while LWJGL throws when a GL11 call is made on a thread that
 * has none.
 */
public final class GL11 {
    public static final int GL_SRC_ALPHA = 0x0302, GL_ONE_MINUS_SRC_ALPHA = 0x0303, GL_ONE = 1, GL_ZERO = 0;
    public static final int GL_CULL_FACE = 0x0B44, GL_LIGHTING = 0x0B50, GL_DEPTH_TEST = 0x0B71, GL_ALPHA_TEST = 0x0BC0,
            GL_BLEND = 0x0BE2, GL_TEXTURE_2D = 0x0DE1, GL_QUADS = 7, GL_GREATER = 0x0204;

    private GL11() {
    }

    public static void glPushMatrix() { }
    public static void glPopMatrix() { }
    public static void glEnable(int cap) { }
    public static void glDisable(int cap) { }
    public static void glBlendFunc(int sfactor, int dfactor) { }
    public static void glColor4f(float r, float g, float b, float a) { }
    public static void glTranslatef(float x, float y, float z) { }
    public static void glRotatef(float angle, float x, float y, float z) { }
    public static void glScalef(float x, float y, float z) { }
}
