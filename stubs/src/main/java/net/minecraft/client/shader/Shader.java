// Stand-in for Minecraft 1.12.2's Shader (host stand-in, not the real class): one post-processing pass and its program.
package net.minecraft.client.shader;

public class Shader {
    private final ShaderManager manager;
    private final String inTarget;
    private final String outTarget;

    public Shader(ShaderManager manager, String inTarget, String outTarget) {
        this.manager = manager;
        this.inTarget = inTarget;
        this.outTarget = outTarget;
    }

    /** getShaderManager */
    public ShaderManager func_148043_c() {
        return manager;
    }

    @Override
    public String toString() {
        return manager.getProgramName() + " (" + inTarget + " -> " + outTarget + ") " + manager.getUniforms();
    }
}
