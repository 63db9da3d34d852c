// Stand-in for the Naruto mod's ProcedureUtils (host stand-in, not the real class): item owners in NBT, inventory checks, block and look helpers.
package net.narutomod.procedure;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.narutomod.ElementsNarutomodMod;

public class ProcedureUtils extends ElementsNarutomodMod.ModElement {
    public static final String OWNER_KEY = "ownerId";
    public static final String ORIGINAL_OWNER_KEY = "originalOwnerId";

    public ProcedureUtils(ElementsNarutomodMod elements, int sortid) {
        super(elements, sortid);
    }

    // ---- owners in item NBT

    @Nullable
    public static UUID getOwnerId(ItemStack stack) { return getUuid(stack, OWNER_KEY); }

    public static void setOwnerId(ItemStack stack, UUID owner) { setUuid(stack, OWNER_KEY, owner); }

    @Nullable
    public static UUID getOriginalOwner(ItemStack stack) { return getUuid(stack, ORIGINAL_OWNER_KEY); }

    public static void setOriginalOwner(ItemStack stack, UUID owner) {
        setUuid(stack, ORIGINAL_OWNER_KEY, owner);
        setOwnerId(stack, owner); // the eye's original owner is the owner getOwnerId reports (closed-eye placeholders)
    }

    @Nullable
    private static UUID getUuid(ItemStack stack, String key) {
        NBTTagCompound tag = stack.func_77978_p();
        return tag != null && tag.func_186855_b(key) ? tag.func_186857_a(key) : null;
    }

    private static void setUuid(ItemStack stack, String key, UUID uuid) {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_186854_a(key, uuid);
    }

    // ---- inventory checks (main, armor, offhand)

    public static boolean hasAnyItemOfSubtype(EntityPlayer player, Class<? extends Item> itemType) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (!stack.func_190926_b() && itemType.isAssignableFrom(stack.func_77973_b().getClass())) return true;
        }
        return false;
    }

    public static boolean hasItemInInventory(EntityPlayer player, Item item) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (!stack.func_190926_b() && stack.func_77973_b() == item) return true;
        }
        return false;
    }

    // ---- blocks

    public static List<BlockPos> getAllAirBlocks(World world, AxisAlignedBB box) {
        List<BlockPos> list = new ArrayList<>();
        int x0 = MathHelper.func_76128_c(box.field_72340_a), x1 = MathHelper.func_76128_c(box.field_72336_d);
        int y0 = MathHelper.func_76128_c(box.field_72338_b), y1 = MathHelper.func_76128_c(box.field_72337_e);
        int z0 = MathHelper.func_76128_c(box.field_72339_c), z1 = MathHelper.func_76128_c(box.field_72334_f);
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (world.func_175623_d(pos)) list.add(pos);
                }
        return list;
    }

    /** the entity fits at pos: every block its height needs there is air */
    public static boolean isSpaceOpenToStandOn(Entity entity, BlockPos pos) {
        int h = Math.max(1, (int) Math.ceil(entity.field_70131_O));
        for (int i = 0; i < h; i++) {
            if (!entity.field_70170_p.func_175623_d(pos.func_177981_b(i))) return false;
        }
        return true;
    }

    // ---- looking

    /** The nearest entity on the look line within range, else the block hit (or null). */
    @Nullable
    public static RayTraceResult objectEntityLookingAt(Entity entity, double range) {
        Vec3d eyes = entity.func_174824_e(1.0F);
        Vec3d end = eyes.func_178787_e(entity.func_70040_Z().func_186678_a(range));
        RayTraceResult block = entity.field_70170_p.func_147447_a(eyes, end, false, true, false);
        double best = block != null && block.field_72307_f != null ? eyes.func_72436_e(block.field_72307_f) : range * range;
        Entity hit = null;
        Vec3d hitVec = null;
        for (Entity e : new ArrayList<>(entity.field_70170_p.field_72996_f)) {
            if (e == entity || e.field_70128_L) continue;
            Vec3d v = intercept(e.func_174813_aQ().func_186662_g(0.3D), eyes, end);
            if (v == null) continue;
            double d = eyes.func_72436_e(v);
            if (d < best) { best = d; hit = e; hitVec = v; }
        }
        return hit != null ? new RayTraceResult(hit, hitVec) : block;
    }

    /** where the segment a->b first enters the box, or null */
    @Nullable
    static Vec3d intercept(AxisAlignedBB box, Vec3d a, Vec3d b) {
        double[] lo = {box.field_72340_a, box.field_72338_b, box.field_72339_c};
        double[] hi = {box.field_72336_d, box.field_72337_e, box.field_72334_f};
        double[] p = {a.field_72450_a, a.field_72448_b, a.field_72449_c};
        double[] d = {b.field_72450_a - p[0], b.field_72448_b - p[1], b.field_72449_c - p[2]};
        double t0 = 0.0D, t1 = 1.0D;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9D) {
                if (p[i] < lo[i] || p[i] > hi[i]) return null;
            } else {
                double ta = (lo[i] - p[i]) / d[i], tb = (hi[i] - p[i]) / d[i];
                t0 = Math.max(t0, Math.min(ta, tb));
                t1 = Math.min(t1, Math.max(ta, tb));
                if (t0 > t1) return null;
            }
        }
        return new Vec3d(p[0] + d[0] * t0, p[1] + d[1] * t0, p[2] + d[2] * t0);
    }

    // ---- advancements (granted by code: their criteria are impossible)

    public static void grantAdvancement(EntityPlayerMP player, String id) {
        if (player.field_71133_b == null) return;
        Advancement adv = player.field_71133_b.func_191949_aK().func_192778_a(new ResourceLocation(id));
        if (adv == null) return;
        AdvancementProgress progress = player.func_192039_O().func_192747_a(adv);
        if (progress.func_192105_a()) return;
        for (String criterion : progress.func_192107_d()) player.func_192039_O().func_192750_a(adv, criterion);
    }

    public static boolean hasAdvancement(EntityPlayerMP player, String id) {
        if (player.field_71133_b == null) return false;
        Advancement adv = player.field_71133_b.func_191949_aK().func_192778_a(new ResourceLocation(id));
        return adv != null && player.func_192039_O().func_192747_a(adv).func_192105_a();
    }
}
