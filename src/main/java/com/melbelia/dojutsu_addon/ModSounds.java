/*
 * Creates the add-on's three sound events once, as static constants, and registers them when Forge
 * fires the sound-event registry event. The static subscriber method is picked up through the
 * EventBusSubscriber annotation.
 */
package com.melbelia.dojutsu_addon;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

//==============================================================================
// > 自定义音效注册
//==============================================================================
@Mod.EventBusSubscriber(modid = DojutsuAddon.MODID)
public class ModSounds {
    public static final SoundEvent SHARINGAN_EVOLUTION = new SoundEvent(
            new ResourceLocation(DojutsuAddon.MODID, "sharingan_evolution"));
    public static final SoundEvent SWITCH_MANGEKYO = new SoundEvent(
            new ResourceLocation(DojutsuAddon.MODID, "switch_mangekyosharingan"));
    public static final SoundEvent SWITCH_RINNEGAN = new SoundEvent(
            new ResourceLocation(DojutsuAddon.MODID, "switch_rinnegan"));

    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        // setRegistryName returns the same SoundEvent, so each constant is named and registered in
        // one step. The names repeat the ResourceLocation paths used when the constants were
        // built.
        event.getRegistry().registerAll(
                SHARINGAN_EVOLUTION.setRegistryName("sharingan_evolution"),
                SWITCH_MANGEKYO.setRegistryName("switch_mangekyosharingan"),
                SWITCH_RINNEGAN.setRegistryName("switch_rinnegan"));
    }
}
