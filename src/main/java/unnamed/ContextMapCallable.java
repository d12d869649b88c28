/*
 * Deferred call that passes the captured Context and HashMap to the static ContextMapHelper.build
 * and returns its result, so the build can be handed to an executor.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * 以上下文和map集合调用ContextMapHelper.build
 */
final class ContextMapCallable implements Callable {
    final ContextMapHelper owner;
    final Context context;
    final HashMap map;

    ContextMapCallable(ContextMapHelper owner, Context context, HashMap map) {
        this.owner = owner;
        this.context = context;
        this.map = map;
    }

    @Override
    public final Object call() {
        return ContextMapHelper.build(this.context, this.map);
    }
}
