// Stand-in for Forge 1.12.2's ForgeRegistries (host stand-in, not the real class): the registries mods fill, stored in the vanilla ones.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<Block>(Block.class, new ResourceLocation("minecraft:blocks"), Block.field_149771_c, null);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<Item>(Item.class, new ResourceLocation("minecraft:items"), Item.field_150901_e, null);
    public static final IForgeRegistry<Potion> POTIONS = new ForgeRegistry<Potion>(Potion.class, new ResourceLocation("minecraft:potions"), Potion.field_188414_b, null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<SoundEvent>(SoundEvent.class, new ResourceLocation("minecraft:soundevents"), SoundEvent.field_187505_a, null);
    public static final IForgeRegistry<EntityEntry> ENTITIES = new ForgeRegistry<EntityEntry>(EntityEntry.class, new ResourceLocation("minecraft:entities"), null,
            (key, entry) -> net.minecraft.entity.EntityList.field_191308_b.func_82595_a(key, entry.getEntityClass())); // as Forge adds mod entities to EntityList
}
