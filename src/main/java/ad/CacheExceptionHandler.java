/*
 * Handler element placed in the context of every CacheCoroutineScope.
 */
package ad;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.jvm.internal.Intrinsics;

// Swallows uncaught coroutine exceptions.
final class CacheExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CacheExceptionHandler() {
        // Registering under CoroutineExceptionHandler.Key is what lets coroutines find this
        // handler in their context.
        super(CoroutineExceptionHandler.Key);

    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exception, "exception");
    }
}
