// Stand-in for the Minecraft 1.12.2 + Forge game host (not the real program): loads the mods as FML does, runs one
// integrated server and client, and reads console lines ("/cmd" typed by the current player, or a host verb).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.melbelia.dojutsu_slot.DojutsuSlot;
import com.melbelia.dojutsu_slot.util.WorldModeHelper;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import com.melbelia.dojutsu_slot.api.texture.DojutsuTextureAPI;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.GameData;
import net.minecraftforge.registries.ObjectHolderRegistry;
import org.lwjgl.input.Keyboard;
import standin.launch.Launcher;

/**
 * Nothing here runs on its own clock: the server and the client advance only when a console verb
 * calls tick, one after the other on the calling thread. The client player is refreshed by copying
 * the server player's NBT (mirror) rather than by network packets. Mod loading fires fewer
 * lifecycle events than FML and orders mods by a fixed list.
 */
public class Host {
    /** Stand-in mods first, in dependency order; the loaded mod comes last. */
    private static final String[] STANDIN_PACKAGES = {"net/narutomod/", "com/melbelia/dojutsu_slot/", "net/addonrbnl/",
            "net/mcreator/", "com/creativemd/"};
    private static final String[] MOD_ORDER = {"narutomod", "dojutsu_slot"};

    private final File gameDir;
    private final PrintStream out;
    private final List<Class<?>> classes = new ArrayList<Class<?>>();
    private final Map<String, Object> mods = new LinkedHashMap<String, Object>();
    private MinecraftServer server;
    private EntityPlayerMP player;

    public static void run(File mod, File gameDir, InputStream in, PrintStream out) throws Exception {
        System.setOut(out);
        Host host = new Host(gameDir, out);
        new Minecraft(854, 480);
        host.load(mod);
        host.startServer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            out.println("> " + line);
            try {
                host.exec(line);
            } catch (Exception e) {
                out.println("[host] error: " + e);
            }
            out.flush();
        }
        // Quitting saves the worlds but fires no server stopping or stopped events, which FML
        // would fire on shutdown.
        host.server.func_71267_a(false);
        out.println("[host] stopped");
        out.flush();
    }

    private Host(File gameDir, PrintStream out) {
        this.gameDir = gameDir;
        this.out = out;
    }

    // ---- loading, as FML does ----
    private void load(File mod) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<String> names = new ArrayList<String>();
        File standin = new File(Launcher.standinLocation().toURI());
        for (String n : Launcher.classNames(standin))
            for (String p : STANDIN_PACKAGES) if (n.replace('.', '/').startsWith(p)) names.add(n);
        List<String> mixinPackages = new ArrayList<String>();
        for (String n : Launcher.mixinLoaders()) mixinPackages.add(n.substring(0, n.lastIndexOf('.')) + ".mixin.");
        for (String n : Launcher.classNames(mod)) {
            boolean mixin = false;
            for (String p : mixinPackages) mixin |= n.startsWith(p);
            if (!mixin) names.add(n);
        }
        for (String n : names) classes.add(Class.forName(n, false, loader));
        List<Class<?>> modClasses = new ArrayList<Class<?>>();
        for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class)) modClasses.add(c);
        // Mods are ordered by the fixed MOD_ORDER list, with any id not in it after those in it,
        // not by the dependencies each @Mod declares, as FML sorts them; with mods "narutomod" and
        // "dojutsu_slot" the order is 0 then 1.
        modClasses.sort((a, b) -> order(a.getAnnotation(Mod.class).modid()) - order(b.getAnnotation(Mod.class).modid()));

        Loader.instance().setConfigDir(new File(gameDir, "config"));
        for (Class<?> c : modClasses) Loader.instance().addLoadedMod(c.getAnnotation(Mod.class).modid());
        for (Class<?> c : modClasses) {
            String id = c.getAnnotation(Mod.class).modid();
            Loader.instance().setActiveModId(id);
            Object instance = c.newInstance();
            mods.put(id, instance);
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Mod.Instance inst = f.getAnnotation(Mod.Instance.class);
                if (inst != null) f.set(null, instance);
                SidedProxy proxy = f.getAnnotation(SidedProxy.class);
                // The clientSide proxy class is always used, since only a client is run; FML
                // chooses serverSide on a dedicated server.
                if (proxy != null) f.set(null, Class.forName(proxy.clientSide(), true, loader).newInstance());
            }
        }
        CapabilityManager.INSTANCE.injectCapabilities(classes);
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            Loader.instance().setActiveModId(sub.modid());
            MinecraftForge.EVENT_BUS.register(c);
        }
        // Only preInit, init and postInit reach the mods' handlers here; FML also fires
        // construction, IMC and load-complete events around them.
        fire(new FMLPreInitializationEvent(null, null), "preInit");
        GameData.fireRegistryEvents();
        ObjectHolderRegistry.INSTANCE.findObjectHolders(classes);
        ObjectHolderRegistry.INSTANCE.applyObjectHolders();
        MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        Minecraft.func_71410_x().loadEntityRenderers();
        fire(new FMLInitializationEvent(), "init");
        fire(new FMLPostInitializationEvent(), "postInit");
    }

    private static int order(String modid) {
        int i = Arrays.asList(MOD_ORDER).indexOf(modid);
        return i < 0 ? MOD_ORDER.length : i;
    }

    /** Calls each mod's @Mod.EventHandler method taking this event's class, with that mod active. */
    private void fire(Object event, String what) throws Exception {
        for (Map.Entry<String, Object> e : mods.entrySet()) {
            Loader.instance().setActiveModId(e.getKey());
            Object ev = event instanceof FMLPreInitializationEvent
                    ? new FMLPreInitializationEvent(e.getKey(), Loader.instance().getConfigDir()) : event;
            for (Method m : e.getValue().getClass().getDeclaredMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                        && m.getParameterTypes()[0] == ev.getClass()) {
                    m.setAccessible(true);
                    m.invoke(e.getValue(), ev);
                }
            }
        }
        out.println("[host] " + what + " done");
    }

    private void startServer() throws Exception {
        server = new MinecraftServer(new File(gameDir, "saves/world"));
        server.loadWorldForStandin();
        Minecraft.func_71410_x().field_71441_e = new WorldClient(0);
        // FML fires about-to-start and started events around the starting event; only the starting
        // event is fired here.
        fire(new FMLServerStartingEvent(server), "serverStarting");
    }

    /** Logs the player in (or switches to an online one); the client now plays as that player. */
    private void join(String name) {
        EntityPlayerMP online = server.func_184103_al().func_152612_a(name);
        player = online != null ? online : server.func_184103_al().loginPlayerForStandin(name);
        Minecraft mc = Minecraft.func_71410_x();
        mc.func_147108_a(null);
        mc.field_71439_g = new EntityPlayerSP(mc, mc.field_71441_e, name);
        mirror();
        out.println("[host] playing as " + name);
    }

    /** The client's copy of the player follows the server's; keys only the client wrote stay in its entity data. */
    private void mirror() {
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e.func_82738_a(server.func_71218_a(0).func_82737_E());
        mc.field_71441_e.func_72877_b(server.func_71218_a(0).func_72820_D());
        if (mc.field_71439_g == null || player == null) return;
        // The client player is rebuilt from the server player's full saved NBT on every tick,
        // where the game syncs it by packets. The merge starts from a copy of the client's
        // ForgeData, and the server's keys then overwrite any with the same name.
        NBTTagCompound nbt = player.func_189511_e(new NBTTagCompound());
        NBTTagCompound data = mc.field_71439_g.getEntityData().func_74737_b();
        data.func_179237_a(nbt.func_74775_l("ForgeData"));
        nbt.func_74782_a("ForgeData", data);
        mc.field_71439_g.func_70020_e(nbt);
    }

    // ---- the console ----
    private void exec(String line) throws Exception {
        if (line.startsWith("/")) {
            requirePlayer();
            server.func_71187_D().func_71556_a(player, line);
            tick(1);
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "console": server.func_71187_D().func_71556_a(server, line.substring(8).trim()); tick(1); break;
            case "join": join(a[1]); tick(1); break;
            case "tick": tick(a.length > 1 ? Integer.parseInt(a[1]) : 1); break;
            case "give": give(a, null); break;
            case "wear": give(a, EntityEquipmentSlot.HEAD); break;
            case "slot": {
                requirePlayer();
                ItemStack stack = a.length > 2 ? stack(a, 2) : ItemStack.field_190927_a;
                DojutsuSlot.invMan.setSlot(player, Integer.parseInt(a[1]), stack);
                tick(1);
                break;
            }
            case "use": requirePlayer(); player.func_184614_ca().func_77973_b().func_77659_a(player.field_70170_p, player, EnumHand.MAIN_HAND); tick(1); break;
            case "eat": requirePlayer(); player.func_184614_ca().func_77973_b().func_77654_b(player.func_184614_ca(), player.field_70170_p, player); tick(1); break;
            case "xp": requirePlayer(); net.narutomod.PlayerTracker.setBattleXp(player, Double.parseDouble(a[1])); tick(1); break;
            case "health": requirePlayer(); player.func_70606_j(Float.parseFloat(a[1])); tick(1); break;
            case "hit": {
                requirePlayer();
                Entity attacker = a.length > 1 ? spawn(a[1], player.func_180425_c().func_177982_a(2, 0, 0)) : null;
                float dmg = a.length > 2 ? Float.parseFloat(a[2]) : 2.0F;
                boolean hurt = player.func_70097_a(attacker == null ? DamageSource.field_76380_i
                        : DamageSource.func_76358_a((net.minecraft.entity.EntityLivingBase) attacker), dmg);
                out.println("[host] " + player.func_70005_c_() + (hurt ? " was hit, health " + player.func_110143_aJ() : " took no damage"));
                tick(1);
                break;
            }
            case "summon": requirePlayer(); spawn(a[1], player.func_180425_c().func_177982_a(3, 0, 0)); tick(1); break;
            case "block": {
                requirePlayer();
                BlockPos pos = a.length > 4 ? new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]))
                        : player.func_180425_c().func_177977_b();
                Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(a[1]));
                if (block == null) { out.println("[host] unknown block " + a[1]); break; }
                player.field_70170_p.func_175656_a(pos, block.func_176223_P());
                out.println("[host] placed " + a[1] + " at " + pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p());
                tick(1);
                break;
            }
            case "mode": WorldModeHelper.setMode(WorldModeHelper.parse(a[1])); out.println("[host] world mode " + a[1]); break;
            case "key": key(Arrays.copyOfRange(a, 1, a.length)); break;
            case "look": requirePlayer(); player.field_70177_z = Float.parseFloat(a[1]); player.field_70125_A = a.length > 2 ? Float.parseFloat(a[2]) : 0.0F; tick(1); break;
            case "sneak": { // the sneak key is left shift: held, a click on a container screen is a shift-click
                requirePlayer();
                boolean on = !"off".equals(a.length > 1 ? a[1] : "on");
                player.func_70095_a(on);
                Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, on);
                tick(1);
                break;
            }
            case "click": click(Integer.parseInt(a[1]), Integer.parseInt(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0); break;
            case "die": requirePlayer(); player.func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE); tick(1); break;
            case "respawn": {
                requirePlayer();
                player = server.func_184103_al().func_72368_a(player, 0, false);
                mirror();
                // the client's setDimensionAndSpawnPlayer makes the new player the view entity, which drops the post shader
                Minecraft.func_71410_x().field_71460_t.func_175066_a(Minecraft.func_71410_x().field_71439_g);
                tick(1);
                break;
            }
            case "save": server.func_71267_a(false); out.println("[host] saved"); break;
            case "restart": restart(); break;
            case "show": if (a.length > 1) showEntity(Integer.parseInt(a[1])); else show(); break;
            case "attack": {
                requirePlayer();
                Entity target = player.field_70170_p.func_73045_a(Integer.parseInt(a[1]));
                if (target == null) { out.println("[host] no entity " + a[1]); break; }
                boolean hurt = target.func_70097_a(DamageSource.func_76365_a(player), a.length > 2 ? Float.parseFloat(a[2]) : 2.0F);
                out.println("[host] " + player.func_70005_c_() + " attacked " + a[1] + (hurt ? ", it was hurt" : ", it took no damage"));
                tick(1);
                break;
            }
            case "list": list(a.length > 1 ? a[1] : ""); break;
            case "echo": out.println(line.substring(4).trim()); break;
            case "tab": requirePlayer(); out.println("[tab] " + String.join(" ", server.func_71187_D().func_180524_a(player, line.substring(3).trim(), null))); break;
            default:
                out.println("[host] unknown input; type /command, or one of: join <name>, console /cmd, tick [n], give|wear <item> [count] [damage] [{nbt}],"
                        + " slot <0-3> [item [count] [damage] [{nbt}]], use, eat, xp <n>, health <n>, hit [mob] [damage], summon <entity>, block <block> [x y z],"
                        + " mode <classic|overworld|dojutsu>, key <KEY...>, look <yaw> [pitch], sneak [on|off], click <x> <y>, show [entity id], attack <id> [damage], tab /cmd [args] <prefix>, die, respawn, save, restart, show, quit");
        }
    }

    private void requirePlayer() {
        if (player == null) throw new IllegalStateException("no player: type join <name> first");
    }

    private ItemStack stack(String[] a, int at) throws Exception {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[at]));
        if (item == null) throw new IllegalArgumentException("unknown item " + a[at]);
        int[] num = {1, 0};
        int n = 0;
        String nbt = null;
        for (int i = at + 1; i < a.length; i++) {
            if (a[i].startsWith("{")) { nbt = String.join(" ", Arrays.copyOfRange(a, i, a.length)); break; }
            num[Math.min(n++, 1)] = Integer.parseInt(a[i]);
        }
        ItemStack stack = new ItemStack(item, num[0]);
        stack.func_77964_b(num[1]);
        if (nbt != null) stack.func_77982_d(net.minecraft.nbt.JsonToNBT.func_180713_a(nbt));
        return stack;
    }

    private void give(String[] a, EntityEquipmentSlot slot) throws Exception {
        requirePlayer();
        ItemStack stack = stack(a, 1);
        String name = stack.func_82833_r();
        if (slot != null) player.func_184201_a(slot, stack);
        else if (player.func_184614_ca().func_190926_b()) player.func_184611_a(EnumHand.MAIN_HAND, stack);
        else player.field_71071_by.func_70441_a(stack);
        out.println("[host] " + player.func_70005_c_() + (slot != null ? " wears " : " got ") + name);
        tick(1);
    }

    private Entity spawn(String name, BlockPos pos) throws Exception {
        WorldServer world = server.func_71218_a(0);
        net.minecraftforge.fml.common.registry.EntityEntry entry = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(name));
        // vanilla mobs (e.g. minecraft:wolf) are in EntityList, as Forge's registry would hold them too
        Entity e = entry != null ? entry.newInstance(world) : net.minecraft.entity.EntityList.func_188429_b(new ResourceLocation(name), world);
        if (e == null) throw new IllegalArgumentException("unknown entity " + name);
        e.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
        if (e instanceof EntityLiving) ((EntityLiving) e).func_180482_a(world.func_175649_E(pos), null);
        world.func_72838_d(e);
        out.println("[host] summoned " + name + " id " + e.func_145782_y());
        return e;
    }

    private void key(String[] names) {
        int[] codes = new int[names.length];
        for (int i = 0; i < names.length; i++) codes[i] = Keyboard.getKeyIndex(names[i].toUpperCase());
        // A binding's name (e.g. key.dojutsu_addon.switch_mode, unbound by default) presses the key a person bound to it.
        List<KeyBinding> bound = new ArrayList<KeyBinding>();
        for (String n : names) if (KeyBinding.getByDescription(n) != null) bound.add(KeyBinding.getByDescription(n));
        for (int c : codes) { Keyboard.setKeyDown(c, true); KeyBinding.func_74510_a(c, true); KeyBinding.func_74507_a(c); }
        for (KeyBinding kb : bound) kb.press();
        // KeyInputEvent fires once here, for the press; in the game Forge fires it for each
        // keyboard event, releases included, so release handlers see nothing.
        FMLCommonHandler.instance().fireKeyInput();
        tick(1);
        for (int c : codes) { Keyboard.setKeyDown(c, false); KeyBinding.func_74510_a(c, false); }
        for (KeyBinding kb : bound) kb.release();
        tick(1);
    }

    private void click(int x, int y, int button) throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        if (MinecraftForge.EVENT_BUS.post(new MouseEvent(x, y, button, true, 0))) { out.println("[host] click cancelled"); return; }
        if (mc.field_71462_r == null) { out.println("[host] no screen open"); return; }
        mc.field_71462_r.func_73863_a(x, y, 0.0F);
        mc.field_71462_r.hostMouseClick(x, y, button);
        tick(1);
    }

    private void restart() throws Exception {
        String name = player == null ? null : player.func_70005_c_();
        server.func_71267_a(false);
        player = null;
        Entity.resetIdsForStandin();
        startServer();
        if (name != null) join(name);
        tick(1);
    }

    /** One game tick: the server's, then the client's. */
    private void tick(int n) {
        Minecraft mc = Minecraft.func_71410_x();
        for (int i = 0; i < n; i++) {
            // Each of the n ticks runs the server once and then the client once, in lockstep; in
            // the game they run on separate threads at their own rate and are not in step.
            server.func_71217_p();
            mc.runScheduledTasks();
            mirror();
            FMLCommonHandler.instance().onPreClientTick();
            FMLCommonHandler.instance().onPostClientTick();
            mc.tickScreenAndOverlay(0.0F);
        }
    }

    /** A non-player entity as the server has it: registry name and saved NBT. */
    private void showEntity(int id) {
        Entity e = server.func_71218_a(0).func_73045_a(id);
        out.println("[show] entity " + id + (e == null ? " none" : " " + net.minecraft.entity.EntityList.func_191306_a(e)
                + (e.func_70089_S() ? "" : " dead") + " " + e.func_189511_e(new NBTTagCompound())));
        if (e != null && Minecraft.func_71410_x().func_175598_ae().renderEntity(e, 0.0F)) drawn();
    }

    /** What the client drew since the last look (drawing itself does nothing), each distinct call once. */
    private void drawn() {
        for (String d : new java.util.LinkedHashSet<String>(net.minecraft.client.gui.Gui.takeDrawLog())) out.println("[draw] " + d);
    }

    private void show() {
        requirePlayer();
        out.println("[show] " + player.func_70005_c_() + " health " + player.func_110143_aJ() + " mode " + WorldModeHelper.getMode(player.field_70170_p));
        for (EntityEquipmentSlot s : EntityEquipmentSlot.values()) {
            ItemStack st = s == EntityEquipmentSlot.MAINHAND ? ItemStack.field_190927_a : player.func_184582_a(s);
            if (!st.func_190926_b()) out.println("[show] " + s.name().toLowerCase() + ": " + describe(st));
        }
        for (int i = 0; i < player.field_71071_by.field_70462_a.size(); i++) {
            ItemStack st = player.field_71071_by.field_70462_a.get(i);
            if (!st.func_190926_b()) out.println("[show] inv " + i + ": " + describe(st));
        }
        for (int i = 0; i < 4; i++) {
            ItemStack st = DojutsuSlot.invMan.getDojutsuSlotInventory(player.func_110124_au()).func_70301_a(i);
            if (!st.func_190926_b()) out.println("[show] dojutsu slot " + i + ": " + describe(st));
        }
        out.println("[show] effects " + player.func_70651_bq());
        out.println("[show] data " + player.getEntityData());
        if (Minecraft.func_71410_x().field_71439_g != null) out.println("[show] client data " + Minecraft.func_71410_x().field_71439_g.getEntityData());
        Minecraft mc = Minecraft.func_71410_x();
        out.println("[show] screen " + (mc.field_71462_r == null ? "none" : mc.field_71462_r.getClass().getSimpleName()));
        if (mc.field_71462_r instanceof net.minecraft.client.gui.inventory.GuiContainer) // the screen's own slots, not the inventory's
            for (net.minecraft.inventory.Slot s : ((net.minecraft.client.gui.inventory.GuiContainer) mc.field_71462_r).field_147002_h.field_75151_b)
                if (s.field_75224_c != mc.field_71439_g.field_71071_by && !s.func_75211_c().func_190926_b()) out.println("[show] screen slot " + s.field_75222_d + ": " + describe(s.func_75211_c()));
        drawn();
        net.minecraft.item.ItemStack held = mc.field_71439_g == null ? ItemStack.field_190927_a : mc.field_71439_g.func_184614_ca();
        if (!held.func_190926_b()) out.println("[show] tooltip " + String.join(" | ", held.func_82840_a(mc.field_71439_g, net.minecraft.client.util.ITooltipFlag.TooltipFlags.NORMAL)));
        out.println("[show] container " + (player.field_71070_bA == null ? "none" : player.field_71070_bA.getClass().getSimpleName()));
    }

    /** What the game registered: for checking a load by hand. */
    private void list(String what) throws Exception {
        List<String> lines = new ArrayList<String>();
        switch (what) {
            case "items": for (ResourceLocation r : ForgeRegistries.ITEMS.getKeys()) lines.add(r.toString()); break;
            case "blocks": for (ResourceLocation r : ForgeRegistries.BLOCKS.getKeys()) lines.add(r.toString()); break;
            case "entities": for (ResourceLocation r : ForgeRegistries.ENTITIES.getKeys()) lines.add(r.toString()); break;
            case "world": for (Entity e : server.func_71218_a(0).field_72996_f) if (e.func_70089_S()) lines.add((e instanceof EntityPlayerMP ? "player " + e.func_70005_c_() : String.valueOf(net.minecraft.entity.EntityList.func_191306_a(e))) + " id " + e.func_145782_y()); break;
            case "sounds": for (ResourceLocation r : ForgeRegistries.SOUND_EVENTS.getKeys()) lines.add(r.toString()); break;
            case "models": for (Map.Entry<String, ?> e : ModelLoader.getCustomModelLocations().entrySet()) lines.add(e.getKey() + " -> " + e.getValue()); break;
            case "commands": for (String c : server.func_71187_D().func_71555_a().keySet()) lines.add(c); break;
            case "keys": for (KeyBinding k : ClientRegistry.getRegisteredKeyBindings()) lines.add(k.func_151464_g() + " " + Keyboard.getKeyName(k.func_151463_i())); break;
            case "textures": for (Object t : DojutsuTextureAPI.getAllTextures()) lines.add(t.toString()); break;
            case "handlers": for (Class<?> c : MinecraftForge.EVENT_BUS.getRegisteredClasses()) lines.add(c.getName()); break;
            case "gui": for (Object mod : mods.values()) if (NetworkRegistry.INSTANCE.getGuiHandler(mod) != null) lines.add(NetworkRegistry.INSTANCE.getGuiHandler(mod).getClass().getName()); break;
            case "channels":
                for (Object mod : mods.keySet()) {
                    SimpleNetworkWrapper ch = NetworkRegistry.INSTANCE.getChannel((String) mod);
                    if (ch != null) for (Map.Entry<Integer, ?> e : ch.getRegisteredMessages().entrySet()) lines.add(mod + " " + e.getKey() + " " + ((Class<?>) e.getValue()).getSimpleName());
                }
                break;
            case "mixins":
                for (Class<?> c : classes)
                    for (Method m : c.getDeclaredMethods()) {
                        MixinMerged merged = m.getAnnotation(MixinMerged.class);
                        if (merged != null) lines.add(merged.mixin() + " -> " + c.getName() + "." + m.getName());
                    }
                break;
            default: out.println("[host] list items|blocks|entities|world|sounds|models|commands|keys|textures|handlers|gui|channels|mixins"); return;
        }
        java.util.Collections.sort(lines);
        for (String l : lines) out.println("[list] " + l);
    }

    private static String describe(ItemStack st) {
        List<DojutsuTextureAPI.DojutsuTexture> textures = DojutsuTextureAPI.getTextures(st);
        return st.func_190916_E() + "x " + st.func_77973_b().getRegistryName() + " dmg " + st.func_77952_i()
                + (st.func_77942_o() ? " " + st.func_77978_p() : "") + (textures.isEmpty() ? "" : " texture " + textures.get(0).texture);
    }
}
