package coroutines.context;

import functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for an element that acts as a one-entry context under its key. Lookup, removal, folding and
 * combining all go through SessionHolder.Element.DefaultImpls.
 */
public abstract  class AbstractContextElement implements SessionHolder.Element {
    private final SessionHolder.Key key;

    public AbstractContextElement(SessionHolder.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public SessionHolder.Element get(SessionHolder.Key key) {
        return SessionHolder.Element.DefaultImpls.get(this, key);
    }

    @Override
    public SessionHolder.Key getKey() {
        // Fixed at construction and never null.
        return this.key;
    }

    @Override
    public SessionHolder minusKey(SessionHolder.Key key) {
        return SessionHolder.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public Object fold(Object operation, Function2 predicate) {
        return SessionHolder.Element.DefaultImpls.fold(this, operation, predicate);
    }

    @Override
    public SessionHolder plus(SessionHolder context) {
        return SessionHolder.Element.DefaultImpls.plus(this, context);
    }
}
