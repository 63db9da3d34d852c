// Host stand-in launcher (not a stand-in for a real class): boots sponge-mixin, runs MixinBooter's loaders, starts standin.Host.
package standin.launch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;

/**
 * Once per JVM: mixin bootstrap, the game class loader over the stand-in and the mod, every @MixinLoader of the mod
 * constructed in that loader (they add their mixin configs), then mixin moved to its DEFAULT phase. Only after that
 * may game classes (mixin targets) load.
 */
public final class Launcher {
    public static final String MIXIN_LOADER_DESC = "Lzone/rong/mixinbooter/MixinLoader;";
    public static final String HOST_CLASS = "standin.Host";

    private static GameClassLoader gameLoader;
    private static File modLocation;
    private static final List<String> mixinLoaders = new ArrayList<String>();

    private Launcher() { }

    /** Boots everything and runs standin.Host.run(mod, gameDir, in, out) in the game loader; returns what it returns. */
    public static Object start(File modJarOrDir, File gameDir, InputStream in, PrintStream out) throws Exception {
        GameClassLoader loader = boot(modJarOrDir);
        Thread.currentThread().setContextClassLoader(loader);
        Class<?> host = Class.forName(HOST_CLASS, true, loader);
        Method run = host.getMethod("run", File.class, File.class, InputStream.class, PrintStream.class);
        try {
            return run.invoke(null, modJarOrDir, gameDir, in, out);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception) throw (Exception) t;
            if (t instanceof Error) throw (Error) t;
            throw e;
        }
    }

    /** Same as {@link #start(File, File, InputStream, PrintStream)} on System.in / System.out. */
    public static Object start(File modJarOrDir, File gameDir, String[] args) throws Exception {
        return start(modJarOrDir, gameDir, System.in, System.out);
    }

    /**
     * The host runs Java 8, where reflection sees Field's own "modifiers" field; later JVMs hide it. On those, this
     * clears the JVM's reflection filter so game code sees what it would see on Java 8 (needs the java.base opens
     * that the start command and the tests pass: java.lang and java.lang.reflect).
     */
    static void java8Reflection() {
        try {
            Class<?> reflection = Class.forName("jdk.internal.reflect.Reflection");
            java.lang.reflect.Method declared = Class.class.getDeclaredMethod("getDeclaredFields0", boolean.class);
            declared.setAccessible(true);
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            java.lang.reflect.Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            for (java.lang.reflect.Field f : (java.lang.reflect.Field[]) declared.invoke(reflection, false)) {
                if (!f.getName().equals("fieldFilterMap")) continue;
                Object base = unsafeClass.getMethod("staticFieldBase", java.lang.reflect.Field.class).invoke(unsafe, f);
                Object offset = unsafeClass.getMethod("staticFieldOffset", java.lang.reflect.Field.class).invoke(unsafe, f);
                unsafeClass.getMethod("putObjectVolatile", Object.class, long.class, Object.class)
                        .invoke(unsafe, base, offset, new java.util.HashMap<Object, Object>());
            }
        } catch (ClassNotFoundException e) {
            // Java 8: nothing is hidden
        } catch (Exception e) {
            System.err.println("[host] Java 8 reflection not available: " + e);
        }
    }

    /**
     * Boots mixin and the game loader for this mod (idempotent; a second mod location in the same JVM is refused,
     * since mixin can only be set up once). Also sets the thread context class loader.
     */
    public static synchronized GameClassLoader boot(File modJarOrDir) throws Exception {
        File mod = modJarOrDir.getCanonicalFile();
        if (gameLoader != null) {
            if (!mod.equals(modLocation)) {
                throw new IllegalStateException("host already booted with " + modLocation + ", not " + mod);
            }
            Thread.currentThread().setContextClassLoader(gameLoader);
            return gameLoader;
        }
        if (!mod.exists()) throw new IOException("mod jar or class directory not found: " + mod);

        java8Reflection();
        MixinBootstrap.init();

        Set<URL> urls = new LinkedHashSet<URL>();
        urls.add(standinLocation());
        urls.add(mod.toURI().toURL());
        GameClassLoader loader = new GameClassLoader(urls.toArray(new URL[0]), Launcher.class.getClassLoader());
        StandinMixinService.setGameLoader(loader);
        gameLoader = loader;
        modLocation = mod;
        Thread.currentThread().setContextClassLoader(loader);

        for (String name : findMixinLoaders(mod)) {
            Class<?> c = Class.forName(name, true, loader);
            java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            ctor.newInstance();
            mixinLoaders.add(name);
        }

        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);
        return loader;
    }

    public static synchronized GameClassLoader gameLoader() { return gameLoader; }
    public static synchronized File modLocation() { return modLocation; }
    public static synchronized List<String> mixinLoaders() { return Collections.unmodifiableList(mixinLoaders); }

    /** Where the stand-in's own classes are (jar or class directory). */
    public static URL standinLocation() {
        return Launcher.class.getProtectionDomain().getCodeSource().getLocation();
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) throws Exception {
        if (StandinMixinService.gotoPhase(phase)) return;
        Method m = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        m.setAccessible(true);
        m.invoke(null, phase);
    }

    /** Binary names of every class in a jar or class directory. */
    public static List<String> classNames(File jarOrDir) throws IOException {
        List<String> out = new ArrayList<String>();
        if (jarOrDir.isDirectory()) {
            collect(jarOrDir, "", out);
        } else {
            JarFile jar = new JarFile(jarOrDir);
            try {
                Enumeration<JarEntry> e = jar.entries();
                while (e.hasMoreElements()) {
                    String n = e.nextElement().getName();
                    if (isClassFile(n)) out.add(n.substring(0, n.length() - 6).replace('/', '.'));
                }
            } finally {
                jar.close();
            }
        }
        Collections.sort(out);
        return out;
    }

    private static void collect(File dir, String prefix, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String n = prefix + f.getName();
            if (f.isDirectory()) collect(f, n + "/", out);
            else if (isClassFile(n)) out.add(n.substring(0, n.length() - 6).replace('/', '.'));
        }
    }

    private static boolean isClassFile(String path) {
        return path.endsWith(".class") && !path.endsWith("module-info.class") && !path.endsWith("package-info.class")
            && !path.startsWith("META-INF/");
    }

    /** Classes of the mod annotated @zone.rong.mixinbooter.MixinLoader, read from their bytes (nothing is loaded). */
    public static List<String> findMixinLoaders(File jarOrDir) throws IOException {
        List<String> found = new ArrayList<String>();
        URL[] one = { jarOrDir.toURI().toURL() };
        java.net.URLClassLoader reader = new java.net.URLClassLoader(one, null);
        try {
            for (String name : classNames(jarOrDir)) {
                InputStream in = reader.getResourceAsStream(name.replace('.', '/') + ".class");
                if (in == null) continue;
                if (hasClassAnnotation(GameClassLoader.readAll(in), MIXIN_LOADER_DESC)) found.add(name);
            }
        } finally {
            reader.close();
        }
        return found;
    }

    public static boolean hasClassAnnotation(byte[] classBytes, final String descriptor) {
        final boolean[] hit = { false };
        new ClassReader(classBytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (descriptor.equals(desc)) hit[0] = true;
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return hit[0];
    }
}
