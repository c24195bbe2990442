package coroutines.context;

import functions.Callback;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey implements SessionHolder.Key {
    private final SessionHolder.Key topKey;
    private final Callback safeCast;

    public AbstractContextKey(SessionHolder.Key baseKey, Callback safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // If the base is itself an AbstractContextKey, its top key is stored instead, so keys at
        // every level share the same root.
        SessionHolder.Key key = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
        this.topKey = key;
    }

    public final boolean matches(SessionHolder.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Compares by identity: a key matches only itself or the stored top key.
        return key == this || this.topKey == key;
    }

    public final SessionHolder.Element tryCast(SessionHolder.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // The result is whatever safeCast returns, cast to Element.
        return (SessionHolder.Element) this.safeCast.invoke(element);
    }
}
