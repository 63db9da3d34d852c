/*
 * Registers the SPIRITUAL_WATER block and an ItemBlock for it, then on the client points that item
 * at the forge:fluid water model; the item reuses the registry name set during block registration.
 */
package com.melbelia.dojutsu_addon.init;

import com.melbelia.dojutsu_addon.block.BlockSpiritualWater;

import java.util.Objects;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "dojutsu_addon")
public class BlockInit {

    // Bloque de agua espiritual
    public static final BlockSpiritualWater SPIRITUAL_WATER = new BlockSpiritualWater();

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        // The registry name set here is read back by registerItems and by the client model
        // mapping, so changing it affects both.
        event.getRegistry().register(SPIRITUAL_WATER.setRegistryName("spiritual_water").func_149663_c("spiritual_water"));
    }

    /**
     * Client-side item model registration
     */
    @Mod.EventBusSubscriber(value = Side.CLIENT, modid = "dojutsu_addon")
    public static class ClientHandler {
        @SubscribeEvent
        @SideOnly(Side.CLIENT)
        public static void onModelRegistry(ModelRegistryEvent event) {
            // Metadata 0 of the block's item uses the forge:fluid model with variant fluid=water
            // rather than a model named after the item.
            ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(SPIRITUAL_WATER), 0, new ModelResourceLocation("forge:fluid", "fluid=water"));
        }
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        // requireNonNull throws here if registerBlocks has not yet named the block.
        event.getRegistry().register(
            new ItemBlock(SPIRITUAL_WATER).setRegistryName(Objects.requireNonNull(SPIRITUAL_WATER.getRegistryName()))
        );
    }
}
