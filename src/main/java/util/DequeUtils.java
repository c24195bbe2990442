package util;

import java.util.ArrayDeque;
import java.util.ArrayList;

/** Factories for the collections the keyboard keeps its recent items in. */
public final class DequeUtils {
    private DequeUtils() {
    }

    public static <E> ArrayDeque<E> newDeque() {
        return new ArrayDeque<>();
    }

    public static <E> ArrayList<E> newList() {
        return new ArrayList<>();
    }
}
