// Stand-in for Minecraft 1.12.2's World (host stand-in, not the real class): blocks in a map (air elsewhere), entities by id, AABB queries, block ray traces, sounds printed, MapStorage, GameRules.
package net.minecraft.world;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.storage.MapStorage;

/**
 * Blocks sit in one map without chunks or a height limit, and nothing here lights blocks or
 * updates neighbours as the game's World does.
 */
public abstract class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public final WorldProvider field_73011_w;
    protected final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    protected final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    protected MapStorage field_72988_C;
    protected final GameRules gameRules = new GameRules();
    protected long totalWorldTime;
    protected long worldTime;
    protected EnumDifficulty difficulty = EnumDifficulty.NORMAL;
    protected BlockPos spawnPoint = new BlockPos(0, 64, 0);
    @Nullable protected final File saveDir;

    /** saveDir: the save folder (MapStorage under saveDir/data), or null for a world that is never saved. */
    protected World(@Nullable File saveDir, int dimension, boolean isRemote) {
        this.field_72995_K = isRemote;
        this.saveDir = saveDir;
        this.field_73011_w = new WorldProvider(dimension);
        this.field_73011_w.func_76558_a(this);
        this.field_72988_C = new MapStorage(saveDir == null ? null : new File(saveDir, "data"));
    }

    @Nullable public MinecraftServer func_73046_m() { return null; }
    public MapStorage func_175693_T() { return field_72988_C; }
    public MapStorage getPerWorldStorage() { return field_72988_C; }
    public GameRules func_82736_K() { return gameRules; }
    public long func_82737_E() { return totalWorldTime; }
    public long func_72820_D() { return worldTime; }
    public void func_72877_b(long time) { this.worldTime = time; }
    public void func_82738_a(long time) { this.totalWorldTime = time; }
    public EnumDifficulty func_175659_aa() { return difficulty; }
    /**
     * Moon phase is fixed at 0.5 and inhabited time at 0; the game reads both from the world and
     * the chunk.
     */
    public DifficultyInstance func_175649_E(BlockPos pos) { return new DifficultyInstance(difficulty, worldTime, 0L, 0.5F); }
    public BlockPos func_175694_M() { return spawnPoint; }
    public void func_175652_B(BlockPos pos) { this.spawnPoint = pos; }
    /**
     * The game judges daytime from sky light, which weather also lowers; here only the time of day
     * counts.
     */
    public boolean func_72935_r() { long t = worldTime % 24000L; return t < 12300L || t > 23850L; }

    // ---- blocks
    private static BlockPos key(BlockPos p) { return new BlockPos(p.func_177958_n(), p.func_177956_o(), p.func_177952_p()); }
    @Override public IBlockState func_180495_p(BlockPos pos) {
        IBlockState s = blocks.get(key(pos));
        return s == null ? Blocks.field_150350_a.func_176223_P() : s;
    }
    /**
     * Flags are ignored and true is always returned; the game returns false for an unchanged state
     * or a position outside build height.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        if (state == null || state.func_177230_c() == Blocks.field_150350_a) blocks.remove(key(pos));
        else blocks.put(key(pos), state);
        return true;
    }
    public boolean func_175656_a(BlockPos pos, IBlockState state) { return func_180501_a(pos, state, 3); }
    public boolean func_175698_g(BlockPos pos) { return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3); }
    @Override public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a; }
    /**
     * dropBlock is ignored: unlike the game, nothing drops and no break effect plays.
     */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        if (func_175623_d(pos)) return false;
        return func_175698_g(pos);
    }
    public Map<BlockPos, IBlockState> getBlockMapForStandin() { return blocks; }

    // ---- ray trace over blocks
    @Nullable public RayTraceResult func_72933_a(Vec3d start, Vec3d end) { return func_147447_a(start, end, false, false, false); }
    @Nullable public RayTraceResult func_72901_a(Vec3d start, Vec3d end, boolean stopOnLiquid) { return func_147447_a(start, end, stopOnLiquid, false, false); }

    /** Steps block by block from start to end; the first block that is not air (liquids only when stopOnLiquid) is hit. */
    @Nullable
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
        double sx = start.field_72450_a, sy = start.field_72448_b, sz = start.field_72449_c;
        double dx = end.field_72450_a - sx, dy = end.field_72448_b - sy, dz = end.field_72449_c - sz;
        int x = floor(sx), y = floor(sy), z = floor(sz);
        int ex = floor(end.field_72450_a), ey = floor(end.field_72448_b), ez = floor(end.field_72449_c);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0, stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0, stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDX = stepX != 0 ? Math.abs(1.0D / dx) : Double.POSITIVE_INFINITY;
        double tDY = stepY != 0 ? Math.abs(1.0D / dy) : Double.POSITIVE_INFINITY;
        double tDZ = stepZ != 0 ? Math.abs(1.0D / dz) : Double.POSITIVE_INFINITY;
        double tMX = stepX > 0 ? (x + 1 - sx) / dx : stepX < 0 ? (x - sx) / dx : Double.POSITIVE_INFINITY;
        double tMY = stepY > 0 ? (y + 1 - sy) / dy : stepY < 0 ? (y - sy) / dy : Double.POSITIVE_INFINITY;
        double tMZ = stepZ > 0 ? (z + 1 - sz) / dz : stepZ < 0 ? (z - sz) / dz : Double.POSITIVE_INFINITY;
        EnumFacing face = EnumFacing.UP;
        double t = 0.0D;
        BlockPos last = new BlockPos(x, y, z);
        for (int i = 0; i < 2000; i++) {
            BlockPos pos = new BlockPos(x, y, z);
            IBlockState state = func_180495_p(pos);
            Material m = state.func_185904_a();
            boolean noBox = ignoreBlockWithoutBoundingBox && state.func_185890_d(this, pos) == null;
            // Any non-air cell counts as a full cube, hit where the ray enters it; the game tests
            // each block's own bounding box.
            if (state.func_177230_c() != Blocks.field_150350_a && !noBox && (stopOnLiquid || !m.func_76224_d())) {
                Vec3d hit = new Vec3d(sx + dx * t, sy + dy * t, sz + dz * t);
                return new RayTraceResult(hit, face, pos);
            }
            last = pos;
            if (x == ex && y == ey && z == ez) break;
            if (tMX < tMY && tMX < tMZ) {
                t = tMX; if (t > 1.0D) break; x += stepX; tMX += tDX; face = stepX > 0 ? EnumFacing.WEST : EnumFacing.EAST;
            } else if (tMY < tMZ) {
                t = tMY; if (t > 1.0D) break; y += stepY; tMY += tDY; face = stepY > 0 ? EnumFacing.DOWN : EnumFacing.UP;
            } else {
                t = tMZ; if (t > 1.0D) break; z += stepZ; tMZ += tDZ; face = stepZ > 0 ? EnumFacing.NORTH : EnumFacing.SOUTH;
            }
        }
        return returnLastUncollidableBlock ? new RayTraceResult(RayTraceResult.Type.MISS, end, face, last) : null;
    }
    private static int floor(double d) { return (int) Math.floor(d); }

    // ---- entities
    public boolean func_72838_d(Entity entity) {
        // Always returns true; the game refuses a non-player entity whose chunk isn't loaded.
        entity.field_70170_p = this;
        if (entitiesById.containsKey(entity.func_145782_y()) && entitiesById.get(entity.func_145782_y()) == entity) return true;
        field_72996_f.add(entity);
        entitiesById.put(entity.func_145782_y(), entity);
        if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
        return true;
    }
    public void func_72900_e(Entity entity) { entity.func_70106_y(); }
    public void func_72973_f(Entity entity) {
        entity.func_70106_y();
        field_72996_f.remove(entity);
        entitiesById.remove(entity.func_145782_y());
        if (entity instanceof EntityPlayer) field_73010_i.remove(entity);
    }
    @Nullable public Entity func_73045_a(int id) { return entitiesById.get(id); }

    /** updateEntities: ticks every loaded entity (players included), then drops the dead ones. */
    public void func_72939_s() {
        // Only onUpdate is called; the game ticks passengers through their mount, advances
        // ticksExisted and, on a server, leaves players to their connection.
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (!e.field_70128_L) e.func_70071_h_();
        }
        for (Entity e : new ArrayList<>(field_72996_f)) if (e.field_70128_L) func_72973_f(e);
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> clazz, AxisAlignedBB aabb) {
        // No filter is passed, so spectators are kept; the game leaves them out here and in
        // func_72839_b.
        return func_175647_a(clazz, aabb, null);
    }
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> clazz, AxisAlignedBB aabb, @Nullable Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (!e.field_70128_L && clazz.isInstance(e) && e.func_174813_aQ().func_72326_a(aabb)
                && (filter == null || filter.apply((T) e))) out.add((T) e);
        }
        return out;
    }
    public List<Entity> func_72839_b(@Nullable Entity except, AxisAlignedBB aabb) { return func_175674_a(except, aabb, null); }
    public List<Entity> func_175674_a(@Nullable Entity except, AxisAlignedBB aabb, @Nullable Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (e != except && !e.field_70128_L && e.func_174813_aQ().func_72326_a(aabb) && (filter == null || filter.apply(e))) out.add(e);
        }
        return out;
    }
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175644_a(Class<? extends T> clazz, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : field_72996_f) if (clazz.isInstance(e) && filter.apply((T) e)) out.add((T) e);
        return out;
    }
    @Nullable public EntityPlayer func_184137_a(double x, double y, double z, double distance, boolean spectator) {
        EntityPlayer best = null; double bestD = -1.0D;
        for (EntityPlayer p : field_73010_i) {
            if (!spectator && p.func_175149_v()) continue;
            double d = p.func_70092_e(x, y, z);
            if ((distance < 0.0D || d < distance * distance) && (bestD == -1.0D || d < bestD)) { bestD = d; best = p; }
        }
        return best;
    }
    @Nullable public EntityPlayer func_72890_a(Entity entity, double distance) {
        return func_184137_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, distance, false);
    }
    @Nullable public EntityPlayer func_152378_a(UUID uuid) {
        for (EntityPlayer p : field_73010_i) if (p.func_110124_au().equals(uuid)) return p;
        return null;
    }
    @Nullable public EntityPlayer func_72924_a(String name) {
        for (EntityPlayer p : field_73010_i) if (p.func_70005_c_().equals(name)) return p;
        return null;
    }
    public void func_72960_a(Entity entity, byte state) {}

    // ---- sounds (printed)
    public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        // Prints instead of playing, and player is ignored, where the game skips that player.
        System.out.println("[sound] " + soundName(sound) + " at " + String.format("%.1f %.1f %.1f", x, y, z)
            + " (" + category + ", volume " + volume + ", pitch " + pitch + ")" + (field_72995_K ? " [client]" : ""));
    }
    public void func_184133_a(@Nullable EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        func_184148_a(player, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, sound, category, volume, pitch);
    }
    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean distanceDelay) {
        // The game's base World does nothing here and leaves sounds to the client world; this
        // prints them.
        func_184148_a(null, x, y, z, sound, category, volume, pitch);
    }
    static String soundName(SoundEvent sound) {
        if (sound == null) return "null";
        Object rl = SoundEvent.field_187505_a.func_177774_c(sound);
        return rl != null ? rl.toString() : String.valueOf(sound.func_187503_a());
    }
}
