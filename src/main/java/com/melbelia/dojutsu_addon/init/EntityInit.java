/*
 * Registers one entity type, EntityOotutukiHagoromo, under dojutsu_addon:ootutuki_hagoromo when
 * the entity registry event fires.
 */
package com.melbelia.dojutsu_addon.init;

import com.melbelia.dojutsu_addon.entity.EntityOotutukiHagoromo;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;

@Mod.EventBusSubscriber(modid = "dojutsu_addon")
public class EntityInit {
    /**
     * Next numeric id to hand out; entityId++ gives this entity 0 and leaves 1 for any later
     * registration.
     */
    private static int entityId = 0;

    @SubscribeEvent
    public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
        EntityEntry hagoromoEntity = EntityEntryBuilder.create()
            .entity(EntityOotutukiHagoromo.class)
            .id(new ResourceLocation("dojutsu_addon", "ootutuki_hagoromo"), entityId++)
            .name("ootutuki_hagoromo")
            .tracker(64, 3, false)
            .build();

        event.getRegistry().register(hagoromoEntity);
    }
}
