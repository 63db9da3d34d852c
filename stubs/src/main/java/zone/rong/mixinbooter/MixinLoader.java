// Stand-in for MixinBooter's @MixinLoader (host stand-in): marks a class the loader constructs before mods load so it can add mixin configs.
package zone.rong.mixinbooter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MixinLoader {
}
