package coroutines.context;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Empty context singleton: get finds nothing, minusKey and fold return their input unchanged, and
 * plus returns the other context.
 */
public final class NoContext implements CoroutineContext, Serializable {
    public static final NoContext INSTANCE = new NoContext();
    private static final long serialVersionUID = 0;

    private NoContext() {}

    /**
     * Deserializing returns the single INSTANCE, so identity checks against it still hold.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        // Constant, since only the single instance exists and equals is left to identity.
        return 0;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public Object fold(Object operation, Function2 predicate) {
        Intrinsics.checkNotNullParameter(predicate, "operation");
        return operation;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
