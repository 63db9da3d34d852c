// Stand-in for Minecraft 1.12.2's ShaderManager (host stand-in, not the real class): a program read from its JSON, with uniforms.
package net.minecraft.client.shader;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ShaderManager {
    private final String programName;
    private final Map<String, ShaderUniform> uniforms = new LinkedHashMap<>();

    /** program: the parsed "shaders/program/<name>.json". */
    public ShaderManager(String programName, JsonObject program) {
        this.programName = programName;
        JsonArray list = program.has("uniforms") ? program.getAsJsonArray("uniforms") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject u = e.getAsJsonObject();
            String name = u.get("name").getAsString();
            // The game requires type and count and compiles a GL program; this stub defaults them
            // from the values and compiles nothing.
            String type = u.has("type") ? u.get("type").getAsString() : "float";
            JsonArray vals = u.has("values") ? u.getAsJsonArray("values") : new JsonArray();
            int count = u.has("count") ? u.get("count").getAsInt() : vals.size();
            ShaderUniform uni = new ShaderUniform(name, type, count);
            float[] v = new float[vals.size()];
            for (int i = 0; i < v.length; i++) v[i] = vals.get(i).getAsFloat();
            uni.setValues(v);
            uniforms.put(name, uni);
        }
    }

    /** getShaderUniform: null when the program has no such uniform. */
    public ShaderUniform func_147991_a(String name) {
        return uniforms.get(name);
    }

    public String getProgramName() {
        return programName;
    }

    public Collection<ShaderUniform> getUniforms() {
        return uniforms.values();
    }
}
