package collection;

import android.util.SparseArray;

import java.util.ArrayList;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <E> SparseArray<E> newSparseArray() {
        return new SparseArray<>();
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
