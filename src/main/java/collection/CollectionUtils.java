package collection;

import android.util.SparseArray;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <E> SparseArray<E> newSparseArray() {
        return new SparseArray<>();
    }
}
