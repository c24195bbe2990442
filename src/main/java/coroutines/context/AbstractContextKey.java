/*
 * A context key that can be built on a base key, so lookups under either key can match. The
 * constructor reduces a chain of such keys to the topmost base that is not an AbstractContextKey.
 * matches accepts this key or that top key, and tryCast applies the supplied cast function.
 */
package coroutines.context;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey implements CoroutineContext.Key {
    private final CoroutineContext.Key topKey;
    private final Function1 safeCast;

    public AbstractContextKey(CoroutineContext.Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // Example: if key B is built on plain key K and key C is built on B, C's topKey is K
        // rather than B, so both B and C match K.
        CoroutineContext.Key key = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
        this.topKey = key;
    }

    public final boolean matches(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return key == this || this.topKey == key;
    }

    public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // The result is whatever safeCast returns for the element, cast to Element.
        return (CoroutineContext.Element) this.safeCast.invoke(element);
    }
}
