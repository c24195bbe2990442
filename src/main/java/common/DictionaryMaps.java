package common;

import java.util.concurrent.ConcurrentHashMap;

public final class DictionaryMaps {
    private DictionaryMaps() {
    }

    public static <K, V> ConcurrentHashMap<K, V> newMap() {
        return new ConcurrentHashMap<>();
    }
}
