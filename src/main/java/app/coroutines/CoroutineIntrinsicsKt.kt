/*
 * Builds a coroutine from a suspend function with a receiver, with no dispatcher interception
 * attached. createUninterceptedCoroutine passes the completion through probeCoroutineCreated. It
 * then lets a compiled suspend lambda create its own continuation, or wraps any other function in
 * the two-step state machine from createCoroutineUnintercepted2. intercepted() can later add the
 * context's interceptor. The file-level suppress is what lets this code reach internal stdlib
 * members such as throwOnFailure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

public fun <R, T> (suspend R.() -> T).createUninterceptedCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas extend BaseContinuationImpl, so create() returns a fresh
    // continuation bound to receiver; any other function falls through to the generic wrapper.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        // The function is invoked with the wrapper itself as its continuation, so a later
        // resumption re-enters invokeSuspend with label 1.
        createCoroutineUnintercepted2(probeCompletion) {
            @Suppress("UNCHECKED_CAST")
            (this@createUninterceptedCoroutine as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
        }
    }
}

/**
 * Create a completely unintercepted coroutine without a probe.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <T> createCoroutineUnintercepted2(
    completion: Continuation<T>,
    crossinline block: Continuation<T>.() -> Any?
): Continuation<Unit> {
    val context = completion.context
    // label == 0 when coroutine has not been started yet (initial state)
    // label == 1 when coroutine has suspended on first suspension point
    // label == 2 when coroutine has finished its execution
    return if (context === EmptyCoroutineContext)
        // An empty context gets RestrictedContinuationImpl; any other context gets
        // ContinuationImpl, which keeps the context and can be intercepted.
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? {
                return when (label) {
                    0 -> {
                        label = 1
                        result.throwOnFailure()
                        // Returns either the block's value or the suspension marker; on suspension
                        // label stays 1 until resumed.
                        block()
                    }

                    1 -> {
                        label = 2
                        result.getOrThrow() // result of the block after it had suspended
                    }

                    else -> error("This coroutine had already completed")
                }
            }
        }
    else
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? {
                return when (label) {
                    0 -> {
                        label = 1
                        result.throwOnFailure()
                        block()
                    }

                    1 -> {
                        label = 2
                        result.getOrThrow() // result of the block after it had suspended
                    }

                    else -> error("This coroutine had already completed")
                }
            }
        }
}

/**
 * Only a ContinuationImpl is wrapped by its context's interceptor; any other continuation is
 * returned unchanged.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
