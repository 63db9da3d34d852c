// Stand-in for Minecraft 1.12.2's Minecraft client class (host stand-in, not the real class): client state, screens, tasks.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class Minecraft {
    private static Minecraft instance;

    public EntityPlayerSP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public int field_71443_c;
    public int field_71440_d;
    public final GameSettings field_71474_y = new GameSettings();
    public final FontRenderer field_71466_p = new FontRenderer();
    public EntityRenderer field_71460_t;
    public GuiIngame field_71456_v;
    private final RenderItem renderItem = new RenderItem();
    private final RenderManager renderManager = new RenderManager();
    private final Queue<ListenableFutureTask<?>> scheduledTasks = new ArrayDeque<>();

    /** The host makes one client; it becomes the singleton. */
    public Minecraft(int displayWidth, int displayHeight) {
        this.field_71443_c = displayWidth;
        this.field_71440_d = displayHeight;
        this.field_71460_t = new EntityRenderer(this);
        this.field_71456_v = new GuiIngame(this);
        for (KeyBinding kb : ClientRegistry.getRegisteredKeyBindings()) field_71474_y.addKeyBinding(kb);
        instance = this;
    }

    /** getMinecraft */
    public static Minecraft func_71410_x() {
        return instance;
    }

    /** displayGuiScreen: closes the open screen, then sizes and initialises the new one (null only closes). */
    public void func_147108_a(GuiScreen screen) {
        GuiScreen old = field_71462_r;
        if (old != null) old.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution res = new ScaledResolution(this);
            screen.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
        }
    }

    /** getRenderItem */
    public RenderItem func_175599_af() {
        return renderItem;
    }

    /** getRenderManager */
    public RenderManager func_175598_ae() {
        return renderManager;
    }

    /** Host entry: builds the entity renderers from the factories registered so far. */
    public void loadEntityRenderers() {
        RenderingRegistry.loadEntityRenderers(renderManager, renderManager.field_78729_o);
    }

    /** addScheduledTask: queued; runs when the host next calls runScheduledTasks (each client tick). */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        return func_152343_a(Executors.callable(task));
    }

    /** addScheduledTask(Callable) */
    public <V> ListenableFuture<V> func_152343_a(Callable<V> task) {
        ListenableFutureTask<V> t = ListenableFutureTask.create(task);
        synchronized (scheduledTasks) {
            scheduledTasks.add(t);
        }
        return t;
    }

    /** Host entry: runs every task queued before this call; a failing task is reported and the rest still run. */
    public void runScheduledTasks() {
        int n;
        synchronized (scheduledTasks) {
            n = scheduledTasks.size();
        }
        for (int i = 0; i < n; i++) {
            ListenableFutureTask<?> t;
            synchronized (scheduledTasks) {
                t = scheduledTasks.poll();
            }
            if (t == null) break;
            t.run();
            try {
                t.get();
            } catch (Exception e) {
                System.out.println("[client] scheduled task failed: " + (e.getCause() != null ? e.getCause() : e));
                if (e.getCause() != null) e.getCause().printStackTrace(System.out);
            }
        }
    }

    /** Host entry: one client tick for the open screen and the HUD overlay pass. */
    public void tickScreenAndOverlay(float partialTicks) {
        if (field_71462_r != null) field_71462_r.func_73876_c();
        if (field_71439_g != null) field_71456_v.func_175180_a(partialTicks);
    }
}
