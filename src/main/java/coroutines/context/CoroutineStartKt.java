/*
 * Starts a suspend lambda that has a receiver. It creates the coroutine without an interceptor,
 * wraps it with the interceptor from its context, and resumes it with Unit so the body starts
 * running.
 */
package coroutines.context;

import lang.Result2;
import lang.Unit;

import functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.coroutines.CoroutineIntrinsicsKt;

public abstract class CoroutineStartKt {

    public static final void startCoroutine(Function2 function2, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(function2, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation createCoroutineUnintercepted$iv = CoroutineIntrinsicsKt.createUninterceptedCoroutine(
                function2, receiver, completion);
        Continuation intercepted$iv = CoroutineIntrinsicsKt.interceptedContinuation(createCoroutineUnintercepted$iv);
        Result2.Companion companion = Result2.Companion;
        // Unit only triggers the start, and the lambda's own result goes to completion.
        intercepted$iv.resumeWith(Result2.constructorImpl(Unit.INSTANCE));
    }
}
