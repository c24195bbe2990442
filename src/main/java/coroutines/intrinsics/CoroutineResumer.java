/*
 * Starts or resumes coroutines through their interceptor using HomeNativeAdViewHolder's
 * cancellable resume. If the startup step throws, the completion continuation gets the throwable
 * as a failed result and the throwable is then rethrown. startCoroutineCancellable builds the
 * coroutine from a lambda with a receiver, and resumeCoroutine resumes an existing continuation.
 */
package coroutines.intrinsics;

import lang.Result2;
import lang.ResultKt;
import lang.Unit;

import dispatch.HomeNativeAdViewHolder;

import coroutines.context.Continuation;

import functions.Callback;
import functions.Function2;

import app.coroutines.CoroutineIntrinsicsKt;

public abstract class CoroutineResumer {

    public static void startCoroutineCancellable$default(
            Function2 function2,
            Object receiver,
            Continuation completion,
            Callback cb, int i, Object o) {
        // Bit 4 of mask i marks cb as not supplied, so null is passed instead: i = 4 drops cb, and
        // i = 0 keeps it.
        startCoroutineCancellable(function2, receiver, completion, (i & 4) != 0 ? null : cb);
    }

    public static final void startCoroutineCancellable(
            Function2 function2,
            Object receiver,
            Continuation completion,
            Callback cb) {
        try {
            Continuation intercepted$iv = CoroutineIntrinsicsKt.interceptedContinuation(
                    CoroutineIntrinsicsKt.createUninterceptedCoroutine(function2, receiver, completion));
            Result2.Companion companion = Result2.Companion;
            // The callback goes to resumeCancellableWith along with the Unit start value.
            HomeNativeAdViewHolder.resumeCancellableWith(intercepted$iv, Result2.constructorImpl(Unit.INSTANCE), cb);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static final void resumeCoroutine(Continuation continuation, Continuation completion) {
        try {
            Continuation intercepted$iv = CoroutineIntrinsicsKt.interceptedContinuation(continuation);
            Result2.Companion companion = Result2.Companion;
            // No cancellation callback is supplied on this path.
            HomeNativeAdViewHolder.resumeCancellableWith$default(intercepted$iv, Result2.constructorImpl(Unit.INSTANCE), null, 2, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    /**
     * Completes the continuation with the failure first, then rethrows the original throwable so
     * the caller still sees it.
     */
    private static final void resumeWithException(Continuation continuation, Throwable exception) {
        Result2.Companion companion = Result2.Companion;
        continuation.resumeWith(Result2.constructorImpl(ResultKt.createFailure(exception)));
        throw sneakyThrow(exception);
    }

    // Rethrows any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so checked exceptions pass without a
        // declaration; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
