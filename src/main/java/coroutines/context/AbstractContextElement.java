/*
 * Lets a subclass become a coroutine context element just by passing its key to the constructor.
 * Each remaining CoroutineContext method forwards to the Kotlin default implementation.
 */
package coroutines.context;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for an element that acts as a one-entry context under its key. Lookup, removal, folding and
 * combining all go through CoroutineContext.Element.DefaultImpls.
 */
public abstract  class AbstractContextElement implements CoroutineContext.Element {
    /**
     * Fixed at construction, and the default get and minusKey compare against it.
     */
    private final CoroutineContext.Key key;

    public AbstractContextElement(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        // Returns this element when the key equals this element's key, otherwise null.
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        // Returns the empty context when the key matches, otherwise this element unchanged.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public Object fold(Object operation, Function2 predicate) {
        // Calls predicate once, with the initial value operation and this element.
        return CoroutineContext.Element.DefaultImpls.fold(this, operation, predicate);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Merges the given context with this element under the standard rules.
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
