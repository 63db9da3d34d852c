// Stand-in for Minecraft 1.12.2's MinecraftServer (host stand-in, not the real class): the integrated server: one world, player list, commands, advancements, scheduled tasks, the console as command sender.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executors;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.advancements.AdvancementManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.entity.player.ChatText;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class MinecraftServer implements ICommandSender {
    private final File saveDir;
    public WorldServer[] field_71305_c = new WorldServer[0];
    private final PlayerList playerList;
    private final ServerCommandManager commandManager;
    private AdvancementManager advancementManager;
    private final Queue<ListenableFutureTask<?>> field_175589_i = new ArrayDeque<>();
    private int field_71315_w;

    public MinecraftServer(File saveDir) {
        this.saveDir = saveDir;
        this.playerList = new PlayerList(this);
        this.commandManager = new ServerCommandManager(this);
    }

    /** Creates the overworld in the save folder and loads what was saved there. */
    public WorldServer loadWorldForStandin() {
        WorldServer overworld = new WorldServer(this, saveDir, 0);
        field_71305_c = new WorldServer[] { overworld };
        FMLCommonHandler.instance().setMinecraftServerInstance(this);
        DimensionManager.setCurrentSaveRootDirectory(saveDir);
        DimensionManager.setWorld(0, overworld);
        overworld.loadWorld();
        return overworld;
    }

    public File getSaveDirForStandin() { return saveDir; }
    public PlayerList func_184103_al() { return playerList; }
    public ServerCommandManager func_71187_D() { return commandManager; }
    public AdvancementManager func_191949_aK() {
        if (advancementManager == null) advancementManager = new AdvancementManager(new File(saveDir, "data/advancements"));
        return advancementManager;
    }
    /**
     * An unknown dimension falls back to the first loaded world here, unlike Forge's server, which
     * looks the world up in DimensionManager and initialises the dimension if needed.
     */
    public WorldServer func_71218_a(int dimension) {
        for (WorldServer w : field_71305_c) if (w.field_73011_w.getDimension() == dimension) return w;
        return field_71305_c.length > 0 ? field_71305_c[0] : null;
    }
    public String[] func_71213_z() { return playerList.func_72369_d(); }
    public int func_71233_x() { return playerList.func_181057_v().size(); }
    public int func_71259_af() { return field_71315_w; }
    public boolean func_71262_S() { return false; }
    public boolean func_71264_H() { return true; }
    public boolean func_152345_ab() { return true; }

    /**
     * Always queues the task until the next tick, even though func_152345_ab reports the server
     * thread; the game runs a task at once when called from that thread.
     */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        ListenableFutureTask<Object> t = ListenableFutureTask.create(Executors.callable(task));
        synchronized (field_175589_i) { field_175589_i.add(t); }
        return t;
    }

    /** One server tick: Forge pre hook, every world (all entities, players included), scheduled tasks, Forge post hook. */
    public void func_71217_p() {
        FMLCommonHandler.instance().onPreServerTick();
        ++field_71315_w;
        for (WorldServer w : field_71305_c) w.func_72835_b();
        runScheduledTasksForStandin();
        FMLCommonHandler.instance().onPostServerTick();
    }

    /** Runs the tasks queued so far (tasks they queue wait for the next call). */
    public void runScheduledTasksForStandin() {
        List<ListenableFutureTask<?>> now;
        synchronized (field_175589_i) { now = new ArrayList<>(field_175589_i); field_175589_i.clear(); }
        for (ListenableFutureTask<?> t : now) {
            t.run();
            try { t.get(); } catch (Exception e) {
                System.out.println("[server] Error executing task: " + e.getCause());
                if (e.getCause() != null) e.getCause().printStackTrace(System.out);
            }
        }
    }

    /** Saves players (playerdata + advancements), then every world (level.dat, data/*.dat). */
    public void func_71267_a(boolean isSilent) {
        // Also writes player data here, unlike the game's world save, which saves only the worlds
        // and leaves players to the player list's save-all call, made separately.
        playerList.func_72389_g();
        for (WorldServer w : field_71305_c) w.saveWorld();
        if (!isSilent) System.out.println("[server] Saved the game");
    }

    // ---- console as command sender
    @Override public String func_70005_c_() { return "Server"; }
    @Override public void func_145747_a(ITextComponent component) { System.out.println("[console] " + ChatText.of(component)); }
    @Override public boolean func_70003_b(int permLevel, String commandName) { return true; }
    @Override public World func_130014_f_() { return field_71305_c.length > 0 ? field_71305_c[0] : null; }
    @Override public MinecraftServer func_184102_h() { return this; }
}
