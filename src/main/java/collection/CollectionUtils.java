package collection;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <E> SparseArray<E> newSparseArray() {
        return new SparseArray<>();
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }

    /** A map whose keys may be collected once nothing else holds them. */
    public static <K, V> WeakHashMap<K, V> createWeakMap() {
        return new WeakHashMap<>();
    }
}
