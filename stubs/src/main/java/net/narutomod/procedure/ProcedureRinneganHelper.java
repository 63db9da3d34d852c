// Part of the Naruto mod stand-in (host stand-in, not a class of the real mod): reads numbers from a procedure's dependency map.
package net.narutomod.procedure;

import java.util.Map;

final class ProcedureRinneganHelper {
    private ProcedureRinneganHelper() {}

    static double num(Map<String, Object> dependencies, String key, double fallback) {
        Object o = dependencies.get(key);
        return o instanceof Number ? ((Number) o).doubleValue() : fallback;
    }
}
