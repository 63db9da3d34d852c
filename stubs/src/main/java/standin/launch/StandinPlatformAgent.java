// Host stand-in launcher (not a stand-in for a real class): mixin platform agent naming the side (single player: CLIENT).
package standin.launch;

import java.util.Collection;
import java.util.Collections;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentDefault;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public class StandinPlatformAgent extends MixinPlatformAgentDefault implements IMixinPlatformServiceAgent {
    @Override public void init() { }
    @Override public String getSideName() { return "CLIENT"; }
    @Override public Collection<IContainerHandle> getMixinContainers() { return Collections.emptyList(); }
}
