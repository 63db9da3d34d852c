// Stand-in for Minecraft 1.12.2's EntityList (host stand-in, not the real class): entity classes by registry name; creates entities by name or from saved NBT.
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.World;

public class EntityList {
    public static final RegistryNamespaced<ResourceLocation, Class<? extends Entity>> field_191308_b = new RegistryNamespaced<ResourceLocation, Class<? extends Entity>>();

    static {
        // Only four vanilla entities are registered in this stub, so any other id gives null,
        // while Minecraft registers every vanilla entity.
        func_191303_a(1, "item", EntityItem.class, "Item");
        func_191303_a(21, "falling_block", EntityFallingBlock.class, "FallingSand");
        func_191303_a(54, "zombie", EntityZombie.class, "Zombie");
        func_191303_a(95, "wolf", EntityWolf.class, "Wolf");
    }

    /** register(id, name, class, oldName); Forge's entity registry calls this for mod entities too. */
    public static void func_191303_a(int id, String name, Class<? extends Entity> clazz, String oldName) {
        ResourceLocation rl = new ResourceLocation(name);
        field_191308_b.func_177775_a(id, rl, clazz);
    }

    @Nullable public static ResourceLocation func_191306_a(Entity entity) { return func_191301_a(entity.getClass()); }
    @Nullable public static ResourceLocation func_191301_a(Class<? extends Entity> clazz) { return field_191308_b.func_177774_c(clazz); }
    @Nullable public static String func_75621_b(Entity entity) {
        ResourceLocation rl = func_191306_a(entity);
        return rl == null ? null : rl.toString();
    }

    @Nullable
    public static Entity func_188429_b(@Nullable ResourceLocation name, World world) {
        if (name == null) return null;
        Class<? extends Entity> clazz = field_191308_b.func_82594_a(name);
        if (clazz == null) return null;
        try {
            return clazz.getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            // A failing constructor throws here, while Minecraft prints the stack trace and
            // returns null.
            throw new RuntimeException("Could not create entity " + name, e);
        }
    }

    @Nullable
    public static Entity func_75615_a(NBTTagCompound nbt, World world) {
        Entity e = func_188429_b(new ResourceLocation(nbt.func_74779_i("id")), world);
        if (e == null) {
            System.out.println("[world] Skipping entity with id " + nbt.func_74779_i("id"));
            return null;
        }
        e.func_70020_e(nbt);
        return e;
    }
}
