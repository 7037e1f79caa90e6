package ru.branerio.fondcinema.utils;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers: a null list counts as empty.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The first element, or null for a null or empty list.
     */
    public static <T> T first(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    /**
     * The last element, or null for a null or empty list.
     */
    public static <T> T last(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }
}
