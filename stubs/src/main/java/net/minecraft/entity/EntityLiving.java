// Stand-in for Minecraft 1.12.2's EntityLiving (host stand-in, not the real class): AI task lists, hand/armor equipment, persistence, onInitialSpawn.
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.NonNullList;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    public final EntityAITasks field_70714_bg = new EntityAITasks();
    public final EntityAITasks field_70715_bh = new EntityAITasks();
    private final NonNullList<ItemStack> field_184630_bs = NonNullList.func_191197_a(2, ItemStack.field_190927_a);
    private final NonNullList<ItemStack> field_184631_bt = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    private boolean field_82179_bU;
    @Nullable private EntityLivingBase attackTarget;

    public EntityLiving(World worldIn) {
        super(worldIn);
        if (worldIn != null && !worldIn.field_72995_K) this.func_184651_r();
    }

    protected void func_184651_r() {}

    @Override protected void func_110147_ax() {
        super.func_110147_ax();
        // Follow range keeps its default of 32 here, while Minecraft sets the base value to 16 for
        // these entities.
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b);
    }

    @Nullable public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
        // This stub only hands the data back, while Minecraft also adds a small random
        // follow-range modifier and picks left-handedness at random.
        return livingdata;
    }

    public void func_110163_bv() { this.field_82179_bU = true; }
    public boolean func_104002_bU() { return field_82179_bU; }
    @Nullable public EntityLivingBase func_70638_az() { return attackTarget; }
    public void func_70624_b(@Nullable EntityLivingBase target) { this.attackTarget = target; }

    @Override public void func_70636_d() {
        super.func_70636_d();
        if (!field_70170_p.field_72995_K) {
            field_70715_bh.func_75774_a();
            field_70714_bg.func_75774_a();
        }
    }

    // ---- equipment
    @Override public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        return isHand(slot) ? field_184630_bs.get(slot == EntityEquipmentSlot.MAINHAND ? 0 : 1) : field_184631_bt.get(armorIndex(slot));
    }
    @Override public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        if (isHand(slot)) field_184630_bs.set(slot == EntityEquipmentSlot.MAINHAND ? 0 : 1, stack);
        else field_184631_bt.set(armorIndex(slot), stack);
    }
    @Override public Iterable<ItemStack> func_184193_aE() { return field_184631_bt; }
    public Iterable<ItemStack> func_184214_aD() { return field_184630_bs; }

    static boolean isHand(EntityEquipmentSlot slot) { return slot == EntityEquipmentSlot.MAINHAND || slot == EntityEquipmentSlot.OFFHAND; }
    static int armorIndex(EntityEquipmentSlot slot) {
        switch (slot) {
            case FEET: return 0;
            case LEGS: return 1;
            case CHEST: return 2;
            default: return 3;
        }
    }

    // ---- NBT
    @Override public void func_70014_b(NBTTagCompound c) {
        super.func_70014_b(c);
        // Only persistence and the two item lists are saved, while Minecraft also writes drop
        // chances, loot pickup, leash, left-handedness and no-AI tags.
        c.func_74757_a("PersistenceRequired", field_82179_bU);
        c.func_74782_a("ArmorItems", writeStacks(field_184631_bt));
        c.func_74782_a("HandItems", writeStacks(field_184630_bs));
    }
    @Override public void func_70037_a(NBTTagCompound c) {
        super.func_70037_a(c);
        field_82179_bU = c.func_74767_n("PersistenceRequired");
        readStacks(c.func_150295_c("ArmorItems", 10), field_184631_bt);
        readStacks(c.func_150295_c("HandItems", 10), field_184630_bs);
    }
    static NBTTagList writeStacks(NonNullList<ItemStack> stacks) {
        NBTTagList l = new NBTTagList();
        for (ItemStack s : stacks) l.func_74742_a(s.func_77955_b(new NBTTagCompound()));
        return l;
    }
    static void readStacks(NBTTagList l, NonNullList<ItemStack> into) {
        for (int i = 0; i < into.size() && i < l.func_74745_c(); i++) into.set(i, new ItemStack(l.func_150305_b(i)));
    }
}
