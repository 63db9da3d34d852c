// Stand-in for Minecraft 1.12.2's IEntityLivingData (host stand-in, not the real interface): data passed through onInitialSpawn.
package net.minecraft.entity;

public interface IEntityLivingData {
}
