// Stand-in for Minecraft 1.12.2's WorldServer (host stand-in, not the real class): the server world (isRemote false) of the integrated server; saves blocks, entities, rules and WorldSavedData in the save folder.
package net.minecraft.world;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, File saveDir, int dimension) {
        super(saveDir, dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer func_73046_m() { return server; }
    public ListenableFuture<Object> func_152344_a(Runnable task) { return server.func_152344_a(task); }
    /**
     * Always true, so every calling thread counts as the server thread; the game's WorldServer
     * asks its MinecraftServer instead.
     */
    public boolean func_152345_ab() { return true; }
    /** getEntityFromUuid: the loaded entity with that UUID, or null. */
    @Nullable public Entity func_175733_a(UUID uuid) {
        for (Entity e : field_72996_f) if (e.func_110124_au().equals(uuid)) return e;
        return null;
    }

    /** One world tick: time advances, every entity updates. */
    public void func_72835_b() {
        // Day time advances even when the doDaylightCycle rule is off, and entities update inside
        // this tick; the game checks that rule and updates entities in a separate call after the
        // tick.
        totalWorldTime++;
        worldTime++;
        func_72939_s();
    }

    /** Writes level.dat (time, game rules), blocks, non-player entities and all dirty WorldSavedData. */
    public void saveWorld() {
        if (saveDir == null) return;
        saveDir.mkdirs();
        NBTTagCompound level = new NBTTagCompound();
        level.func_74772_a("Time", totalWorldTime);
        level.func_74772_a("DayTime", worldTime);
        level.func_74782_a("GameRules", gameRules.func_82770_a());
        level.func_74768_a("SpawnX", spawnPoint.func_177958_n());
        level.func_74768_a("SpawnY", spawnPoint.func_177956_o());
        level.func_74768_a("SpawnZ", spawnPoint.func_177952_p());
        // Blocks and entities are written into level.dat here; the game keeps them in region
        // files.
        NBTTagList blockList = new NBTTagList();
        for (Map.Entry<BlockPos, IBlockState> e : blocks.entrySet()) {
            ResourceLocation rl = Block.field_149771_c.func_177774_c(e.getValue().func_177230_c());
            if (rl == null) continue;
            NBTTagCompound b = new NBTTagCompound();
            b.func_74768_a("x", e.getKey().func_177958_n());
            b.func_74768_a("y", e.getKey().func_177956_o());
            b.func_74768_a("z", e.getKey().func_177952_p());
            b.func_74778_a("Block", rl.toString());
            blockList.func_74742_a(b);
        }
        level.func_74782_a("Blocks", blockList);
        NBTTagList entityList = new NBTTagList();
        for (Entity e : field_72996_f) {
            if (e instanceof EntityPlayer) continue;
            NBTTagCompound c = new NBTTagCompound();
            if (e.func_70039_c(c)) entityList.func_74742_a(c);
        }
        level.func_74782_a("Entities", entityList);
        write(new File(saveDir, "level.dat"), level);
        field_72988_C.func_75744_a();
    }

    /** Reads what saveWorld wrote (nothing if the save folder is new). */
    public void loadWorld() {
        if (saveDir == null) return;
        File f = new File(saveDir, "level.dat");
        if (!f.exists()) return;
        NBTTagCompound level = read(f);
        totalWorldTime = level.func_74763_f("Time");
        worldTime = level.func_74763_f("DayTime");
        gameRules.func_82768_a(level.func_74775_l("GameRules"));
        if (level.func_74764_b("SpawnY")) spawnPoint = new BlockPos(level.func_74762_e("SpawnX"), level.func_74762_e("SpawnY"), level.func_74762_e("SpawnZ"));
        NBTTagList blockList = level.func_150295_c("Blocks", 10);
        for (int i = 0; i < blockList.func_74745_c(); i++) {
            NBTTagCompound b = blockList.func_150305_b(i);
            Block block = Block.func_149684_b(b.func_74779_i("Block"));
            // Only the block id is saved, so each block comes back in its default state; the game
            // restores full block states.
            if (block != null) func_175656_a(new BlockPos(b.func_74762_e("x"), b.func_74762_e("y"), b.func_74762_e("z")), block.func_176223_P());
        }
        NBTTagList entityList = level.func_150295_c("Entities", 10);
        for (int i = 0; i < entityList.func_74745_c(); i++) {
            Entity e = EntityList.func_75615_a(entityList.func_150305_b(i), this);
            if (e != null) func_72838_d(e);
        }
    }

    static NBTTagCompound read(File f) {
        try (InputStream in = new FileInputStream(f)) { return CompressedStreamTools.func_74796_a(in); }
        catch (Exception e) { throw new RuntimeException("Could not read " + f, e); }
    }
    static void write(File f, NBTTagCompound tag) {
        try (OutputStream out = new FileOutputStream(f)) { CompressedStreamTools.func_74799_a(tag, out); }
        catch (Exception e) { throw new RuntimeException("Could not write " + f, e); }
    }

}
