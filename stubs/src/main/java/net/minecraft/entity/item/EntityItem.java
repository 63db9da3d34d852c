// Stand-in for Minecraft 1.12.2's EntityItem (host stand-in, not the real class): a dropped item stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private ItemStack stack = ItemStack.field_190927_a;
    private int pickupDelay;
    public int field_70292_b; // age

    public EntityItem(World worldIn) { super(worldIn); func_70105_a(0.25F, 0.25F); }
    public EntityItem(World worldIn, double x, double y, double z) { this(worldIn); func_70107_b(x, y, z); }
    public EntityItem(World worldIn, double x, double y, double z, ItemStack stack) { this(worldIn, x, y, z); func_92058_a(stack); }

    @Override protected void func_70088_a() {}
    public ItemStack func_92059_d() { return stack; }
    public void func_92058_a(ItemStack s) { this.stack = s; }
    public void func_174867_a(int ticks) { this.pickupDelay = ticks; }
    public void func_174868_q() { this.pickupDelay = 10; }

    /**
     * Counts down only the pickup delay and age, with no gravity, motion, merging or pickup,
     * unlike the game's item entity.
     */
    @Override public void func_70071_h_() {
        super.func_70071_h_();
        if (pickupDelay > 0) --pickupDelay;
        if (++field_70292_b >= 6000 || stack.func_190926_b()) func_70106_y();
    }

    @Override public String func_70005_c_() { return stack.func_190926_b() ? "item" : "item(" + stack + ")"; }

    @Override protected void func_70014_b(NBTTagCompound c) {
        c.func_74777_a("Age", (short) field_70292_b);
        c.func_74777_a("PickupDelay", (short) pickupDelay);
        if (!stack.func_190926_b()) c.func_74782_a("Item", stack.func_77955_b(new NBTTagCompound()));
    }
    @Override protected void func_70037_a(NBTTagCompound c) {
        field_70292_b = c.func_74765_d("Age");
        pickupDelay = c.func_74765_d("PickupDelay");
        stack = c.func_150297_b("Item", 10) ? new ItemStack(c.func_74775_l("Item")) : ItemStack.field_190927_a;
    }
}
