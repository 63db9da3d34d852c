// Host stand-in launcher (not a stand-in for a real class): the game's class loader, child-first, running sponge-mixin.
package standin.launch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Loads the stand-in host and the mod from its own URLs first (so every game class is defined here and passes through
 * the mixin transformer); libraries and the launcher itself come from the parent.
 */
public class GameClassLoader extends URLClassLoader {
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "sun.", "jdk.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.", "com.google.",
        "org.apache.logging.", "io.netty.", "org.junit.", "junit.", "org.hamcrest.", "standin.launch."
    };
    private static final String SYNTHETIC = "org.spongepowered.asm.synthetic.";

    static { ClassLoader.registerAsParallelCapable(); }

    public GameClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }

    static boolean parentFirst(String name) {
        for (String p : PARENT_FIRST) if (name.startsWith(p)) return true;
        return false;
    }

    /**
     * Unlike URLClassLoader, which asks the parent first, any name outside PARENT_FIRST, and every
     * mixin synthetic name, is defined from this loader's own URLs and goes to the parent only
     * when those hold no such class.
     */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (parentFirst(name) && !name.startsWith(SYNTHETIC)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    c = getParent().loadClass(name);
                }
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /**
     * Unlike URLClassLoader, the bytes pass through the mixin transformer before they are defined,
     * and the code source carries no signers.
     */
    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        byte[] bytes = null;
        if (url != null) {
            try {
                bytes = readAll(url.openStream());
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
        IMixinTransformer transformer = StandinMixinService.transformer();
        if (transformer != null) {
            if (bytes != null) {
                bytes = transformer.transformClassBytes(name, name, bytes);
            } else if (name.startsWith(SYNTHETIC)) {
                bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            }
        }
        if (bytes == null) throw new ClassNotFoundException(name);
        definePackageFor(name);
        return defineClass(name, bytes, 0, bytes.length, new CodeSource(rootOf(url), (Certificate[]) null));
    }

    private void definePackageFor(String name) {
        int dot = name.lastIndexOf('.');
        if (dot <= 0) return;
        String pkg = name.substring(0, dot);
        if (getPackage(pkg) == null) {
            try {
                definePackage(pkg, null, null, null, null, null, null, null);
            } catch (IllegalArgumentException raced) {
                // defined meanwhile by another thread
            }
        }
    }

    /** The root URL (jar or directory) that holds the given resource URL, for the class's CodeSource. */
    private URL rootOf(URL resource) {
        if (resource == null) return null;
        String r = resource.toString();
        for (URL u : getURLs()) {
            String s = u.toString();
            if (r.startsWith(s) || r.startsWith("jar:" + s + "!")) return u;
        }
        return resource;
    }

    /**
     * Looks in this loader's own URLs first, unlike ClassLoader, which asks the parent first.
     */
    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : getParent().getResource(name);
    }

    /**
     * Own URLs come before the parent's and duplicate URLs are dropped, unlike ClassLoader, which
     * lists the parent's first and keeps duplicates.
     */
    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        List<URL> all = new ArrayList<URL>(Collections.list(findResources(name)));
        Enumeration<URL> p = getParent().getResources(name);
        while (p.hasMoreElements()) {
            URL u = p.nextElement();
            if (!all.contains(u)) all.add(u);
        }
        return Collections.enumeration(all);
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        URL url = getResource(name);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** The raw (untransformed) bytes of a class visible to the game, or null. */
    public byte[] getClassBytes(String name) throws IOException {
        URL url = getResource(name.replace('.', '/') + ".class");
        return url == null ? null : readAll(url.openStream());
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
