// Host stand-in launcher (not a stand-in for a real class): sponge-mixin bootstrap entry for StandinMixinService.
package standin.launch;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StandinMixinServiceBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "StandinHost"; }
    @Override public String getServiceClassName() { return StandinMixinService.class.getName(); }
    @Override public void bootstrap() { }
}
