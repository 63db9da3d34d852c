// Stand-in for dojutsu_slot's texture API (host stand-in): a registry of eye textures (whole, left, right) per item, optionally by predicate.
package com.melbelia.dojutsu_slot.api.texture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class DojutsuTextureAPI {
    public static class DojutsuTexture {
        public final String modid, name, texture, leftTexture, rightTexture;
        public final Predicate<ItemStack> predicate;

        DojutsuTexture(String modid, String name, String texture, String left, String right, Predicate<ItemStack> predicate) {
            this.modid = modid;
            this.name = name;
            this.texture = texture;
            this.leftTexture = left;
            this.rightTexture = right;
            this.predicate = predicate;
        }

        /** True when the stack's item is modid:name and the predicate (if any) accepts it. */
        public boolean matches(ItemStack stack) {
            if (stack == null || stack.func_190926_b()) return false;
            ResourceLocation id = stack.func_77973_b().getRegistryName();
            if (id == null || !id.toString().equals(modid + ":" + name)) return false;
            return predicate == null || predicate.test(stack);
        }

        @Override
        public String toString() {
            return modid + ":" + name + " -> " + texture + " | " + leftTexture + " | " + rightTexture + (predicate != null ? " (conditional)" : "");
        }
    }

    private static final List<DojutsuTexture> REGISTRY = new ArrayList<>();

    public static void registerDojutsuTexture(String modid, String name, String texture, String leftTexture, String rightTexture) {
        registerDojutsuTexture(modid, name, texture, leftTexture, rightTexture, null);
    }

    public static void registerDojutsuTexture(String modid, String name, String texture, String leftTexture, String rightTexture,
                                              Predicate<ItemStack> predicate) {
        REGISTRY.add(new DojutsuTexture(modid, name, texture, leftTexture, rightTexture, predicate));
    }

    public static List<DojutsuTexture> getAllTextures() {
        return Collections.unmodifiableList(REGISTRY);
    }

    public static List<DojutsuTexture> getTextures(ItemStack stack) {
        List<DojutsuTexture> out = new ArrayList<>();
        for (DojutsuTexture t : REGISTRY) {
            if (t.matches(stack)) out.add(t);
        }
        return out;
    }
}
