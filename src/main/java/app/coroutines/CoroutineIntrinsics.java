/*
 * Package-private base exposing the shared COROUTINE_SUSPENDED marker through a static accessor.
 */
package app.coroutines;

class CoroutineIntrinsics {
    public CoroutineIntrinsics() {
    }

    public static Object coroutineSuspended() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
