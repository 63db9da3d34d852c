// Host stand-in launcher (not a stand-in for a real class): sponge-mixin service over the GameClassLoader.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.service.mojang.LoggerAdapterLog4j2;
import org.spongepowered.asm.util.IConsumer;

/** The mixin host service: class bytes and resources come from the game loader; the transformer is kept for it. */
public class StandinMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static volatile GameClassLoader gameLoader;
    private static volatile IMixinTransformer transformer;
    private static volatile IConsumer<MixinEnvironment.Phase> phaseConsumer;

    static void setGameLoader(GameClassLoader loader) { gameLoader = loader; }
    static GameClassLoader gameLoader() { return gameLoader; }
    static IMixinTransformer transformer() { return transformer; }

    /** Moves mixin to the given phase through the consumer mixin wired into this service (null: not wired). */
    static boolean gotoPhase(MixinEnvironment.Phase phase) {
        IConsumer<MixinEnvironment.Phase> c = phaseConsumer;
        if (c == null) return false;
        c.accept(phase);
        return true;
    }

    private ClassLoader loader() {
        ClassLoader l = gameLoader;
        return l != null ? l : StandinMixinService.class.getClassLoader();
    }

    @Override public String getName() { return "StandinHost"; }
    @Override public boolean isValid() { return true; }

    /**
     * Besides passing the internal on to MixinServiceAbstract, keeps the transformer a factory
     * creates, for GameClassLoader.findClass to apply.
     */
    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory) {
            transformer = ((IMixinTransformerFactory) internal).createTransformer();
        }
        super.offer(internal);
    }

    @Override
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> consumer) {
        super.wire(phase, consumer);
        phaseConsumer = consumer;
    }

    @Override
    public void unwire() {
        super.unwire();
        phaseConsumer = null;
    }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }

    @Override
    public Collection<String> getPlatformAgents() {
        return Collections.singletonList(StandinPlatformAgent.class.getName());
    }

    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    @Override
    public InputStream getResourceAsStream(String name) {
        return loader().getResourceAsStream(name);
    }

    @Override public MixinEnvironment.CompatibilityLevel getMinCompatibilityLevel() {
        return MixinEnvironment.CompatibilityLevel.JAVA_8;
    }

    @Override protected ILogger createLogger(String name) { return new LoggerAdapterLog4j2(name); }

    // ---- IClassProvider

    @Override
    public URL[] getClassPath() {
        GameClassLoader l = gameLoader;
        return l != null ? l.getURLs() : new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, loader());
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, StandinMixinService.class.getClassLoader());
    }

    // ---- IClassBytecodeProvider

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /**
     * runTransformers has no effect here: the node is always built from untransformed bytes, taken
     * from the game loader or from its resources.
     */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        String path = name.replace('/', '.');
        ClassLoader l = loader();
        byte[] bytes = l instanceof GameClassLoader ? ((GameClassLoader) l).getClassBytes(path) : null;
        if (bytes == null) {
            InputStream in = l.getResourceAsStream(path.replace('.', '/') + ".class");
            if (in == null) throw new ClassNotFoundException(path);
            bytes = GameClassLoader.readAll(in);
        }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, readerFlags);
        return node;
    }
}
