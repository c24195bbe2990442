/*
 * A coroutine scope that can be closed, used as the shared ad-cache scope through
 * CacheScopeHolder.
 */
package ad;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

import kotlin.jvm.internal.Intrinsics;

final class CacheCoroutineScope implements CoroutineScope, Closeable {
    private final CoroutineContext context;

    /**
     * In plus, right-hand elements replace earlier elements with the same key, so a Job inside the
     * given context would replace the supervisor job.
     */
    public CacheCoroutineScope(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Supervisor job on the given context, with a handler that ignores uncaught exceptions
        this.context = SupervisorKt.SupervisorJob(null)
                .plus(context)
                .plus(new CacheExceptionHandler());
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public void close() {
        // Cancels the context's job and all its children; later launches in this scope start
        // already cancelled.
        JobKt.cancel(this.getCoroutineContext(), null);
    }
}
