// Stand-in for Minecraft 1.12.2's ShaderGroup (host stand-in, not the real class): a post chain read from JSON into passes.
package net.minecraft.client.shader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;

/**
 * The game builds framebuffers for the chain's targets and reads through the resource manager;
 * this stub reads from the classpath, creates no framebuffers and keeps the target names only as
 * text.
 */
public class ShaderGroup {
    private final String shaderGroupName;
    /** listShaders */
    private final List<Shader> field_148031_d = new ArrayList<>();

    /** Reads "assets/<ns>/<path>" and each pass's program "assets/<ns>/shaders/program/<name>.json". */
    public ShaderGroup(ResourceLocation location) throws IOException {
        this.shaderGroupName = location.toString();
        JsonObject chain = readJson(location.func_110624_b(), location.func_110623_a());
        JsonArray passes = chain.has("passes") ? chain.getAsJsonArray("passes") : new JsonArray();
        for (JsonElement e : passes) {
            JsonObject pass = e.getAsJsonObject();
            String name = pass.get("name").getAsString();
            ShaderManager manager = new ShaderManager(name, readProgram(name, location.func_110624_b()));
            if (pass.has("uniforms")) {
                for (JsonElement ue : pass.getAsJsonArray("uniforms")) {
                    JsonObject u = ue.getAsJsonObject();
                    ShaderUniform uni = manager.func_147991_a(u.get("name").getAsString());
                    if (uni == null) {
                        throw new IOException("Uniform '" + u.get("name").getAsString() + "' does not exist in " + name);
                    }
                    JsonArray vals = u.getAsJsonArray("values");
                    float[] v = new float[vals.size()];
                    for (int i = 0; i < v.length; i++) v[i] = vals.get(i).getAsFloat();
                    uni.setValues(v);
                }
            }
            // The game requires intarget and outtarget and fails when the named target does not
            // exist; this stub substitutes an empty name.
            String in = pass.has("intarget") ? pass.get("intarget").getAsString() : "";
            String out = pass.has("outtarget") ? pass.get("outtarget").getAsString() : "";
            field_148031_d.add(new Shader(manager, in, out));
        }
    }

    /** A program "name" or "ns:name"; an unqualified name is looked up under "minecraft", then the chain's namespace. */
    private static JsonObject readProgram(String name, String chainNamespace) throws IOException {
        ResourceLocation rl = new ResourceLocation(name);
        String path = "shaders/program/" + rl.func_110623_a() + ".json";
        if (name.indexOf(':') < 0 && resource(rl.func_110624_b(), path) == null) {
            return readJson(chainNamespace, path);
        }
        return readJson(rl.func_110624_b(), path);
    }

    private static java.net.URL resource(String ns, String path) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = ShaderGroup.class.getClassLoader();
        return cl.getResource("assets/" + ns + "/" + path);
    }

    private static JsonObject readJson(String ns, String path) throws IOException {
        java.net.URL url = resource(ns, path);
        if (url == null) throw new IOException("Missing resource assets/" + ns + "/" + path);
        try (InputStream in = url.openStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid JSON assets/" + ns + "/" + path + ": " + e.getMessage(), e);
        }
    }

    /** getShaderGroupName */
    public String func_148022_b() {
        return shaderGroupName;
    }

    public List<Shader> getShaders() {
        return field_148031_d;
    }
}
