// Stand-in for Forge 1.12.2's ForgeEventFactory (host stand-in, not the real class): capability gathering and tooltip event.
package net.minecraftforge.event;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public class ForgeEventFactory {
    /** Posts AttachCapabilitiesEvent<Entity>; never null (empty dispatcher when nothing attached). */
    public static CapabilityDispatcher gatherCapabilities(Entity entity) {
        return gatherCapabilities(new AttachCapabilitiesEvent<Entity>(Entity.class, entity), null);
    }

    public static CapabilityDispatcher gatherCapabilities(ItemStack stack, @Nullable ICapabilityProvider parent) {
        return gatherCapabilities(new AttachCapabilitiesEvent<ItemStack>(ItemStack.class, stack), parent);
    }

    private static <T> CapabilityDispatcher gatherCapabilities(AttachCapabilitiesEvent<T> event, @Nullable ICapabilityProvider parent) {
        MinecraftForge.EVENT_BUS.post(event);
        // A dispatcher is built even when no provider was attached and no parent was given, where
        // Forge returns null in that case.
        return new CapabilityDispatcher(event.getCapabilities(), parent);
    }

    public static ItemTooltipEvent onItemTooltip(ItemStack stack, @Nullable EntityPlayer player, List<String> toolTip, ITooltipFlag flags) {
        ItemTooltipEvent event = new ItemTooltipEvent(stack, player, toolTip, flags);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }
}
