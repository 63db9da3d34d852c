// Stand-in for Forge 1.12.2's ModelLoader (host stand-in, not the real class): records the item model locations set.
package net.minecraftforge.client.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    private static final Map<String, ModelResourceLocation> CUSTOM = new LinkedHashMap<>();

    /** Key: "<item registry name>@<meta>". */
    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        CUSTOM.put(item.getRegistryName() + "@" + metadata, model);
    }

    public static Map<String, ModelResourceLocation> getCustomModelLocations() {
        return Collections.unmodifiableMap(CUSTOM);
    }
}
