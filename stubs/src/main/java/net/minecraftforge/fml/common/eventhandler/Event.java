// Stand-in for Forge 1.12.2's Event (host stand-in, not the real class): base event with cancel flag and result.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Event {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface HasResult {
    }

    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;
    private EventPriority phase;

    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(Cancelable.class)) return true;
        }
        return false;
    }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        }
        canceled = cancel;
    }

    public boolean hasResult() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(HasResult.class)) return true;
        }
        return false;
    }

    public Result getResult() { return result; }

    public void setResult(Result value) { result = value; }

    public EventPriority getPhase() { return phase; }

    /**
     * Any value is stored, including null or an earlier priority. Forge's Event rejects null and
     * any phase that is not after the current one.
     */
    public void setPhase(EventPriority value) { phase = value; }
}
