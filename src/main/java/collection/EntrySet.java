/*
 * Narrows contains and remove to Map.Entry arguments, answering false for any other object, and
 * routes entries to containsElement, which subclasses supply, and to removeEntry.
 */
package collection;

import java.util.Map;

import kotlin.collections.AbstractMutableSet;

public abstract class EntrySet extends AbstractMutableSet<Map.Entry> {
    public abstract boolean containsElement(Map.Entry element);

    public final boolean containsEntry(Map.Entry element) {
        return this.containsElement(element);
    }

    @Override
    public final boolean contains(Object element) {
        return !(element instanceof Map.Entry) ? false : this.containsEntry((Map.Entry) element);
    }

    public boolean removeEntry(Map.Entry element) {
        return super.remove(element);
    }

    @Override
    public final boolean remove(Object element) {
        return !(element instanceof Map.Entry) ? false : this.removeEntry((Map.Entry) element);
    }
}
