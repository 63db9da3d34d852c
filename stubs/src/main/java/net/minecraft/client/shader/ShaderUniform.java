// Stand-in for Minecraft 1.12.2's ShaderUniform (host stand-in, not the real class): a named uniform holding its float values.
package net.minecraft.client.shader;

import java.util.Arrays;

public class ShaderUniform {
    private final String name;
    private final String type;
    private final float[] values;

    public ShaderUniform(String name, String type, int count) {
        this.name = name;
        this.type = type;
        this.values = new float[Math.max(1, count)];
    }

    /** getShaderName */
    public String func_148086_a() {
        return name;
    }

    public String getType() {
        return type;
    }

    /** set(float) */
    public void func_148090_a(float v) {
        values[0] = v;
    }

    /** set(float, float) */
    public void func_148087_a(float v0, float v1) {
        values[0] = v0;
        if (values.length > 1) values[1] = v1;
    }

    /** Sets from index 0 as many values as given (and as fit). */
    public void setValues(float[] v) {
        System.arraycopy(v, 0, values, 0, Math.min(v.length, values.length));
    }

    /** The current values, for the host to print. */
    public float[] getValues() {
        return values.clone();
    }

    @Override
    public String toString() {
        return name + "=" + Arrays.toString(values);
    }
}
