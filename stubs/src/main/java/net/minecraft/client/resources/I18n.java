// Stand-in for Minecraft 1.12.2's client I18n (host stand-in, not the real class): the same en_us.lang table the server side reads.
package net.minecraft.client.resources;

public class I18n {
    /** format: the translated text of key, with args filled in as String.format does. */
    public static String func_135052_a(String key, Object... args) {
        return net.minecraft.util.text.translation.I18n.func_74837_a(key, args);
    }
}
