// Stand-in for Minecraft 1.12.2's EntityRenderer (host stand-in, not the real class): post-shader loading from assets JSON only.
package net.minecraft.client.renderer;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.shader.ShaderGroup;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class EntityRenderer {
    private final Minecraft mc;
    private ShaderGroup shaderGroup;
    private boolean useShader;

    public EntityRenderer(Minecraft mc) {
        this.mc = mc;
    }

    /** loadShader: reads the post chain and its programs; on failure no shader is active. */
    public void func_175069_a(ResourceLocation location) {
        try {
            shaderGroup = new ShaderGroup(location);
            useShader = true;
            System.out.println("[shader] loaded " + location + " (" + shaderGroup.getShaders().size() + " passes)");
        } catch (IOException e) {
            System.out.println("[shader] failed to load " + location + ": " + e.getMessage());
            shaderGroup = null;
            useShader = false;
        }
    }

    /** loadEntityShader: a new view entity (respawn, dimension change, F5) drops the post shader; no mob view shaders here. */
    public void func_175066_a(Entity entity) {
        if (shaderGroup != null) System.out.println("[shader] dropped " + shaderGroup.func_148022_b());
        shaderGroup = null;
    }

    /** getShaderGroup */
    public ShaderGroup func_147706_e() {
        return shaderGroup;
    }

    /** stopUseShader */
    public void func_181022_b() {
        if (shaderGroup != null) System.out.println("[shader] stopped " + shaderGroup.func_148022_b());
        shaderGroup = null;
        useShader = false;
    }

    public boolean isShaderActive() {
        return useShader && shaderGroup != null;
    }
}
