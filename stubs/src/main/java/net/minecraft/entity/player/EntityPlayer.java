// Stand-in for Minecraft 1.12.2's EntityPlayer (host stand-in, not the real class): inventory + armor, player tick with Forge pre/post hooks and armor tick, openGui, drops, inventory NBT.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;

public abstract class EntityPlayer extends EntityLivingBase {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public InventoryPlayer field_71071_by;
    /**
     * May be null with no screen open, and closeScreen sets it to null, unlike the game, which
     * uses the player's inventory container in both cases.
     */
    @Nullable public Container field_71070_bA;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public int field_71068_ca;
    private final String playerName;

    public EntityPlayer(World worldIn, String name) {
        super(worldIn);
        this.playerName = name;
        this.field_96093_i = func_175147_b(name);
        this.field_71071_by = new InventoryPlayer(this);
        this.func_70105_a(0.6F, 1.8F);
    }

    /** Offline-mode UUID for a name, the same on every start. */
    public static UUID func_175147_b(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public String func_70005_c_() { return playerName; }
    @Override public float func_70047_e() { return 1.62F; }

    @Override protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
    }

    // ---- tick
    @Override public void func_70071_h_() {
        FMLCommonHandler.instance().onPlayerPreTick(this);
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && field_71070_bA != null && !field_71070_bA.func_75145_c(this)) func_71053_j();
        FMLCommonHandler.instance().onPlayerPostTick(this);
    }

    /** Inventory items get Item.onUpdate, worn armor gets Forge's onArmorTick. */
    @Override public void func_70636_d() {
        super.func_70636_d();
        // Only the 36 main slots get onUpdate here, unlike the game, whose decrementAnimations
        // also passes armor and offhand stacks through it.
        for (int i = 0; i < field_71071_by.field_70462_a.size(); i++) {
            ItemStack s = field_71071_by.field_70462_a.get(i);
            if (!s.func_190926_b()) s.func_77973_b().func_77663_a(s, field_70170_p, this, i, i == field_71071_by.field_70461_c);
        }
        for (ItemStack s : field_71071_by.field_70460_b) {
            if (!s.func_190926_b()) s.func_77973_b().onArmorTick(field_70170_p, this, s);
        }
    }

    /** A dead player stays in the world until PlayerList respawns it. */
    @Override protected void func_70609_aI() { ++field_70725_aQ; }

    // ---- equipment
    @Override public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        switch (slot) {
            case MAINHAND: return field_71071_by.func_70448_g();
            case OFFHAND: return field_71071_by.field_184439_c.get(0);
            case FEET: return field_71071_by.field_70460_b.get(0);
            case LEGS: return field_71071_by.field_70460_b.get(1);
            case CHEST: return field_71071_by.field_70460_b.get(2);
            default: return field_71071_by.field_70460_b.get(3);
        }
    }
    @Override public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND: field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack); break;
            case OFFHAND: field_71071_by.field_184439_c.set(0, stack); break;
            case FEET: field_71071_by.field_70460_b.set(0, stack); break;
            case LEGS: field_71071_by.field_70460_b.set(1, stack); break;
            case CHEST: field_71071_by.field_70460_b.set(2, stack); break;
            default: field_71071_by.field_70460_b.set(3, stack); break;
        }
    }
    @Override public Iterable<ItemStack> func_184193_aE() { return field_71071_by.field_70460_b; }

    // ---- abilities / modes
    public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }
    public abstract boolean func_175149_v();
    public boolean func_175151_a(BlockPos pos, EnumFacing facing, ItemStack stack) {
        // Ignores pos, facing and stack, unlike the game, where without allowEdit a stack's
        // CanPlaceOn or CanDestroy tags can still allow the edit.
        return field_71075_bZ.field_75099_e && !func_175149_v();
    }
    public void func_146105_b(ITextComponent component, boolean actionBar) {}

    // ---- GUI (Forge)
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        FMLNetworkHandler.openGui(this, mod, modGuiId, world, x, y, z);
    }
    public void func_71053_j() { this.field_71070_bA = null; }

    // ---- damage / death / drops
    @Override public boolean func_70097_a(DamageSource source, float amount) {
        // Blocks every source while disableDamage is set, unlike the game, where sources such as
        // falling out of the world still harm an invulnerable player.
        if (field_71075_bZ.field_75102_a) return false;
        return super.func_70097_a(source, amount);
    }
    @Override public void func_70645_a(DamageSource cause) {
        boolean wasDead = field_70729_aU;
        super.func_70645_a(cause);
        if (wasDead || !field_70729_aU) return;
        if (!field_70170_p.field_72995_K && !field_70170_p.func_82736_K().func_82766_b("keepInventory") && !func_175149_v()) dropAllItems();
    }
    protected void dropAllItems() {
        for (java.util.List<ItemStack> list : java.util.Arrays.asList(field_71071_by.field_70462_a, field_71071_by.field_70460_b, field_71071_by.field_184439_c)) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.func_190926_b()) { func_146097_a(s, true, false); list.set(i, ItemStack.field_190927_a); }
            }
        }
    }
    @Nullable public EntityItem func_71019_a(ItemStack stack, boolean traceItem) { return func_146097_a(stack, false, traceItem); }
    @Nullable public EntityItem func_146097_a(ItemStack stack, boolean dropAround, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        // Spawns with no motion and no thrower, unlike the game, which tosses it forward or, with
        // dropAround, in a random direction.
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D, field_70161_v, stack);
        item.func_174867_a(40);
        if (!field_70170_p.field_72995_K) {
            field_70170_p.func_72838_d(item);
            System.out.println("[drop] " + func_70005_c_() + " dropped " + stack);
        }
        return item;
    }

    // ---- NBT
    @Override public void func_70014_b(NBTTagCompound c) {
        super.func_70014_b(c);
        c.func_74782_a("Inventory", field_71071_by.func_70442_a(new NBTTagList()));
        c.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
        c.func_74768_a("XpLevel", field_71068_ca);
        field_71075_bZ.func_75091_a(c);
    }
    @Override public void func_70037_a(NBTTagCompound c) {
        super.func_70037_a(c);
        field_71071_by.func_70443_b(c.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = c.func_74762_e("SelectedItemSlot");
        field_71068_ca = c.func_74762_e("XpLevel");
        field_71075_bZ.func_75095_b(c);
    }
}
