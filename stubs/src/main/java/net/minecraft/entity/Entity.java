// Stand-in for Minecraft 1.12.2's Entity (host stand-in, not the real class): id, UUID, position, NBT with ForgeData/ForgeCaps, capabilities, ray trace.
package net.minecraft.entity;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.command.ICommandSender;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class Entity implements ICommandSender, ICapabilityProvider {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private int entityId = NEXT_ID.getAndIncrement();
    protected UUID field_96093_i = UUID.randomUUID();
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70169_q, field_70167_r, field_70166_s;
    public double field_70159_w, field_70181_x, field_70179_y;
    public float field_70177_z, field_70125_A;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    public boolean field_70128_L;
    public boolean field_70178_ae;
    public boolean field_70122_E = true;
    public int field_70173_aa;
    public int field_71088_bW;
    protected Random field_70146_Z = new Random();
    private boolean sneaking;
    private boolean noGravity;
    private boolean invulnerable;
    private String customName = "";
    private NBTTagCompound customEntityData;
    protected CapabilityDispatcher capabilities;

    public Entity(World worldIn) {
        this.field_70170_p = worldIn;
        this.func_70088_a();
        this.capabilities = ForgeEventFactory.gatherCapabilities(this);
    }

    protected abstract void func_70088_a();
    protected abstract void func_70037_a(NBTTagCompound compound);
    protected abstract void func_70014_b(NBTTagCompound compound);

    public int func_145782_y() { return entityId; }
    /** host: a server started again (a new process on the host) counts entity ids from the start. */
    public static void resetIdsForStandin() { NEXT_ID.set(1); }
    public void func_145769_d(int id) { this.entityId = id; }
    public UUID func_110124_au() { return field_96093_i; }
    public void func_184221_a(UUID uuid) { this.field_96093_i = uuid; }
    public UUID getPersistentID() { return field_96093_i; }
    @Override public World func_130014_f_() { return field_70170_p; }
    public void func_70029_a(World w) { this.field_70170_p = w; }

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    // ---- Forge capabilities
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return capabilities != null && capabilities.hasCapability(capability, facing);
    }
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return capabilities == null ? null : capabilities.getCapability(capability, facing);
    }

    // ---- lifecycle
    public void func_70071_h_() { func_70030_z(); }
    /**
     * Only saves the previous position and counts the tick; the game's base update also handles
     * fire, water, portals and falling out of the world.
     */
    public void func_70030_z() {
        field_70169_q = field_70165_t; field_70167_r = field_70163_u; field_70166_s = field_70161_v;
        field_70173_aa++;
    }
    public void func_70106_y() { this.field_70128_L = true; }
    public boolean func_70089_S() { return !field_70128_L; }
    public void func_70105_a(float width, float height) { this.field_70130_N = width; this.field_70131_O = height; }

    // ---- position / motion
    public void func_70107_b(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }
    public void func_70634_a(double x, double y, double z) { func_70012_b(x, y, z, field_70177_z, field_70125_A); }
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        func_70107_b(x, y, z); field_70177_z = yaw; field_70125_A = pitch;
        field_70169_q = x; field_70167_r = y; field_70166_s = z;
    }
    public void func_70080_a(double x, double y, double z, float yaw, float pitch) { func_70012_b(x, y, z, yaw, pitch); }
    public void func_70024_g(double x, double y, double z) { field_70159_w += x; field_70181_x += y; field_70179_y += z; }
    public void func_70016_h(double x, double y, double z) { field_70159_w = x; field_70181_x = y; field_70179_y = z; }
    @Override public Vec3d func_174791_d() { return new Vec3d(field_70165_t, field_70163_u, field_70161_v); }
    @Override public BlockPos func_180425_c() { return new BlockPos(field_70165_t, field_70163_u, field_70161_v); }
    public AxisAlignedBB func_174813_aQ() {
        double w = field_70130_N / 2.0D;
        return new AxisAlignedBB(field_70165_t - w, field_70163_u, field_70161_v - w, field_70165_t + w, field_70163_u + field_70131_O, field_70161_v + w);
    }
    public float func_70047_e() { return field_70131_O * 0.85F; }
    /**
     * partialTicks is ignored here; the game interpolates between the previous and current
     * position when partialTicks is not 1.
     */
    public Vec3d func_174824_e(float partialTicks) { return new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v); }
    public Vec3d func_70040_Z() { return func_174806_f(field_70125_A, field_70177_z); }
    /**
     * partialTicks is ignored; the game interpolates from the previous rotation when it is not 1,
     * and this stub keeps no previous rotation.
     */
    public Vec3d func_70676_i(float partialTicks) { return func_70040_Z(); }
    protected final Vec3d func_174806_f(float pitch, float yaw) {
        float f = (float) Math.cos(-yaw * 0.017453292F - (float) Math.PI);
        float f1 = (float) Math.sin(-yaw * 0.017453292F - (float) Math.PI);
        float f2 = (float) -Math.cos(-pitch * 0.017453292F);
        float f3 = (float) Math.sin(-pitch * 0.017453292F);
        return new Vec3d(f1 * f2, f3, f * f2);
    }
    /** Block ray trace from the eyes along the look vector. */
    @Nullable
    public RayTraceResult func_174822_a(double blockReachDistance, float partialTicks) {
        Vec3d eyes = func_174824_e(partialTicks);
        Vec3d look = func_70676_i(partialTicks);
        Vec3d end = eyes.func_72441_c(look.field_72450_a * blockReachDistance, look.field_72448_b * blockReachDistance, look.field_72449_c * blockReachDistance);
        return field_70170_p.func_147447_a(eyes, end, false, false, true);
    }
    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double func_174818_b(BlockPos pos) { return pos.func_177954_c(field_70165_t, field_70163_u, field_70161_v); }
    public double func_70068_e(Entity e) { return func_70092_e(e.field_70165_t, e.field_70163_u, e.field_70161_v); }
    public float func_70032_d(Entity e) { return (float) Math.sqrt(func_70068_e(e)); }
    public double func_70011_f(double x, double y, double z) { return Math.sqrt(func_70092_e(x, y, z)); }

    // ---- flags
    public boolean func_70093_af() { return sneaking; }
    public void func_70095_a(boolean s) { this.sneaking = s; }
    public boolean func_189652_ae() { return noGravity; }
    public void func_189654_d(boolean v) { this.noGravity = v; }
    public boolean func_70104_M() { return false; }
    public boolean func_96092_aw() { return true; }
    public boolean func_70067_L() { return false; }
    /**
     * The source is ignored; the game still lets out-of-world damage and damage that can harm in
     * creative through to an invulnerable entity.
     */
    public boolean func_180431_b(DamageSource source) { return invulnerable; }
    public void func_184224_h(boolean v) { this.invulnerable = v; }
    public boolean func_70045_F() { return field_70178_ae; }
    /**
     * Always false here; the game reads invisibility from the entity's synced flags.
     */
    public boolean func_82150_aj() { return false; }

    // ---- damage
    public boolean func_70097_a(DamageSource source, float amount) { return false; }

    // ---- equipment (living entities override)
    public Iterable<ItemStack> func_184193_aE() { return java.util.Collections.<ItemStack>emptyList(); }
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {}

    // ---- naming / command sender
    @Override public String func_70005_c_() {
        if (!customName.isEmpty()) return customName;
        // The game returns a translated entity name, using generic when the entity is
        // unregistered; this stub returns the bare registry path or the class name.
        ResourceLocation key = EntityList.func_191306_a(this);
        return key == null ? getClass().getSimpleName() : key.func_110623_a();
    }
    public void func_96094_a(String name) { this.customName = name == null ? "" : name; }
    public String func_95999_t() { return customName; }
    public boolean func_145818_k_() { return !customName.isEmpty(); }
    @Override public void func_145747_a(ITextComponent component) {}
    @Override public boolean func_70003_b(int permLevel, String commandName) { return true; }
    @Override public Entity func_174793_f() { return this; }
    @Override @Nullable public MinecraftServer func_184102_h() { return field_70170_p == null ? null : field_70170_p.func_73046_m(); }

    // ---- NBT
    /** writeWithoutTypeId: Pos, Motion, Rotation, UUID, ForgeData, ForgeCaps, then the subclass data. */
    public NBTTagCompound func_189511_e(NBTTagCompound c) {
        // The game also writes fall distance, fire, air, dimension, silence, glowing, tags and
        // passengers, which this stub omits.
        c.func_74782_a("Pos", doubles(field_70165_t, field_70163_u, field_70161_v));
        c.func_74782_a("Motion", doubles(field_70159_w, field_70181_x, field_70179_y));
        NBTTagList rot = new NBTTagList();
        rot.func_74742_a(new NBTTagFloat(field_70177_z));
        rot.func_74742_a(new NBTTagFloat(field_70125_A));
        c.func_74782_a("Rotation", rot);
        c.func_74757_a("OnGround", field_70122_E);
        c.func_74757_a("Invulnerable", invulnerable);
        c.func_186854_a("UUID", field_96093_i);
        if (!customName.isEmpty()) c.func_74778_a("CustomName", customName);
        if (noGravity) c.func_74757_a("NoGravity", true);
        if (customEntityData != null) c.func_74782_a("ForgeData", customEntityData.func_74737_b());
        if (capabilities != null) c.func_74782_a("ForgeCaps", capabilities.serializeNBT());
        func_70014_b(c);
        return c;
    }
    public NBTTagCompound func_70109_d(NBTTagCompound c) { return func_189511_e(c); }
    /** writeToNBTOptional: adds the registry id; false for entities that are not saved this way. */
    public boolean func_70039_c(NBTTagCompound c) {
        ResourceLocation key = EntityList.func_191306_a(this);
        if (field_70128_L || key == null) return false;
        c.func_74778_a("id", key.toString());
        func_189511_e(c);
        return true;
    }
    public void func_70020_e(NBTTagCompound c) {
        NBTTagList pos = c.func_150295_c("Pos", 6);
        if (pos.func_74745_c() == 3) func_70107_b(pos.func_150309_d(0), pos.func_150309_d(1), pos.func_150309_d(2));
        NBTTagList mo = c.func_150295_c("Motion", 6);
        // The game zeroes any loaded motion component whose magnitude exceeds 10; this stub keeps
        // it as read.
        if (mo.func_74745_c() == 3) { field_70159_w = mo.func_150309_d(0); field_70181_x = mo.func_150309_d(1); field_70179_y = mo.func_150309_d(2); }
        NBTTagList rot = c.func_150295_c("Rotation", 5);
        if (rot.func_74745_c() == 2) { field_70177_z = rot.func_150308_e(0); field_70125_A = rot.func_150308_e(1); }
        field_70122_E = c.func_74767_n("OnGround");
        invulnerable = c.func_74767_n("Invulnerable");
        if (c.func_186855_b("UUID")) field_96093_i = c.func_186857_a("UUID");
        customName = c.func_74779_i("CustomName");
        noGravity = c.func_74767_n("NoGravity");
        if (c.func_150297_b("ForgeData", 10)) customEntityData = c.func_74775_l("ForgeData").func_74737_b();
        if (capabilities != null && c.func_150297_b("ForgeCaps", 10)) capabilities.deserializeNBT(c.func_74775_l("ForgeCaps"));
        func_70037_a(c);
    }
    protected static NBTTagList doubles(double... values) {
        NBTTagList l = new NBTTagList();
        for (double d : values) l.func_74742_a(new NBTTagDouble(d));
        return l;
    }

    public Random getRandomForStandin() { return field_70146_Z; }

    @Override public String toString() {
        // The game's text also names the world between the id and the coordinates.
        return getClass().getSimpleName() + "['" + func_70005_c_() + "'/" + entityId + ", x=" + String.format("%.2f", field_70165_t)
            + ", y=" + String.format("%.2f", field_70163_u) + ", z=" + String.format("%.2f", field_70161_v) + "]";
    }
}
