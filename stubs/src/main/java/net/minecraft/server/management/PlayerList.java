// Stand-in for Minecraft 1.12.2's PlayerList (host stand-in, not the real class): online players, login with playerdata/<uuid>.dat, respawn (new player + clone), save, packets to all recorded.
package net.minecraft.server.management;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class PlayerList {
    private final MinecraftServer field_72400_f;
    private final List<EntityPlayerMP> field_72404_b = new ArrayList<>();
    private final Map<UUID, EntityPlayerMP> field_177454_f = new HashMap<>();
    private final Map<UUID, PlayerAdvancements> field_192055_p = new HashMap<>();
    /** Packets sent to all players, newest last. */
    public final List<Packet<?>> sentToAll = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.field_72400_f = server; }

    public List<EntityPlayerMP> func_181057_v() { return field_72404_b; }
    @Nullable public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP p : field_72404_b) if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        return null;
    }
    @Nullable public EntityPlayerMP func_177451_a(UUID uuid) { return field_177454_f.get(uuid); }
    public String[] func_72369_d() {
        String[] out = new String[field_72404_b.size()];
        for (int i = 0; i < out.length; i++) out[i] = field_72404_b.get(i).func_70005_c_();
        return out;
    }
    /**
     * Fixed at 8 in this stub, where the game returns the configured maximum player count.
     */
    public int func_72352_l() { return 8; }

    public void func_148540_a(Packet<?> packet) {
        sentToAll.add(packet);
        if (sentToAll.size() > 200) sentToAll.remove(0);
        for (EntityPlayerMP p : field_72404_b) if (p.field_71135_a != null) p.field_71135_a.func_147359_a(packet);
        System.out.println("[packet to all] " + packet);
    }

    public PlayerAdvancements func_192054_h(EntityPlayerMP player) {
        UUID id = player.func_110124_au();
        PlayerAdvancements a = field_192055_p.get(id);
        if (a == null) {
            File f = new File(new File(field_72400_f.getSaveDirForStandin(), "advancements"), id + ".json");
            a = new PlayerAdvancements(field_72400_f, f, player);
            field_192055_p.put(id, a);
        }
        a.func_192739_a(player);
        return a;
    }

    /** Login: new server player, playerdata/<uuid>.dat read if present, added to the world, then Forge's PlayerLoggedInEvent. */
    public EntityPlayerMP loginPlayerForStandin(String name) {
        EntityPlayerMP existing = func_152612_a(name);
        if (existing != null) return existing;
        WorldServer world = field_72400_f.func_71218_a(0);
        EntityPlayerMP p = new EntityPlayerMP(field_72400_f, world, name);
        new NetHandlerPlayServer(field_72400_f, p);
        if (func_72380_a(p) == null) {
            BlockPos s = world.func_175694_M();
            p.func_70012_b(s.func_177958_n() + 0.5D, s.func_177956_o(), s.func_177952_p() + 0.5D, 0.0F, 0.0F);
        }
        field_72404_b.add(p);
        field_177454_f.put(p.func_110124_au(), p);
        world.func_72838_d(p);
        System.out.println("[server] " + name + " joined the game");
        FMLCommonHandler.instance().firePlayerLoggedIn(p);
        return p;
    }

    /** Logout: saves the player and takes it out of the world and the list. */
    public void func_72367_e(EntityPlayerMP p) {
        FMLCommonHandler.instance().firePlayerLoggedOut(p);
        func_72391_b(p);
        p.func_71121_q().func_72973_f(p);
        field_72404_b.remove(p);
        field_177454_f.remove(p.func_110124_au());
        System.out.println("[server] " + p.func_70005_c_() + " left the game");
    }

    /** recreatePlayerEntity: the respawned player is a new EntityPlayerMP that copies the old one (PlayerEvent.Clone), then Forge's respawn event. */
    public EntityPlayerMP func_72368_a(EntityPlayerMP old, int dimension, boolean conqueredEnd) {
        WorldServer world = field_72400_f.func_71218_a(dimension);
        old.func_71121_q().func_72973_f(old);
        field_72404_b.remove(old);
        EntityPlayerMP np = new EntityPlayerMP(field_72400_f, world, old.func_70005_c_());
        new NetHandlerPlayServer(field_72400_f, np);
        np.func_193104_a(old, conqueredEnd);
        np.func_145769_d(old.func_145782_y());
        // Keeps the old position when conqueredEnd is set and otherwise uses the world spawn with
        // no bed check, whereas the game places the player at the bed spawn when there is one.
        if (conqueredEnd) {
            np.func_70012_b(old.field_70165_t, old.field_70163_u, old.field_70161_v, old.field_70177_z, old.field_70125_A);
        } else {
            BlockPos s = world.func_175694_M();
            np.func_70012_b(s.func_177958_n() + 0.5D, s.func_177956_o(), s.func_177952_p() + 0.5D, 0.0F, 0.0F);
        }
        world.func_72838_d(np);
        field_72404_b.add(np);
        field_177454_f.put(np.func_110124_au(), np);
        np.func_70606_j(np.func_110143_aJ());
        System.out.println("[server] " + np.func_70005_c_() + " respawned");
        FMLCommonHandler.instance().firePlayerRespawnEvent(np, conqueredEnd);
        return np;
    }

    public void func_72389_g() {
        for (EntityPlayerMP p : field_72404_b) func_72391_b(p);
    }

    /** writePlayerData: playerdata/<uuid>.dat (entity NBT with ForgeData and ForgeCaps), advancements json. */
    public void func_72391_b(EntityPlayerMP p) {
        File dir = new File(field_72400_f.getSaveDirForStandin(), "playerdata");
        dir.mkdirs();
        NBTTagCompound tag = p.func_189511_e(new NBTTagCompound());
        File tmp = new File(dir, p.func_110124_au() + ".dat.tmp");
        File dst = new File(dir, p.func_110124_au() + ".dat");
        try (OutputStream out = new FileOutputStream(tmp)) {
            CompressedStreamTools.func_74799_a(tag, out);
        } catch (Exception e) {
            System.out.println("[server] Failed to save player data for " + p.func_70005_c_() + ": " + e);
            return;
        }
        // Writes no statistics file, which the game saves alongside player data and advancements.
        if (dst.exists()) dst.delete();
        tmp.renameTo(dst);
        PlayerAdvancements a = field_192055_p.get(p.func_110124_au());
        if (a != null) a.func_192749_b();
    }

    /** readPlayerDataFromFile: loads playerdata/<uuid>.dat into the player; null when there is none. */
    @Nullable public NBTTagCompound func_72380_a(EntityPlayerMP p) {
        // Reads only playerdata/<uuid>.dat, whereas the game first uses the player tag in
        // level.dat for the single-player owner.
        File f = new File(new File(field_72400_f.getSaveDirForStandin(), "playerdata"), p.func_110124_au() + ".dat");
        if (!f.isFile()) return null;
        try (InputStream in = new FileInputStream(f)) {
            NBTTagCompound tag = CompressedStreamTools.func_74796_a(in);
            p.func_70020_e(tag);
            return tag;
        } catch (Exception e) {
            System.out.println("[server] Failed to load player data for " + p.func_70005_c_() + ": " + e);
            return null;
        }
    }
}
