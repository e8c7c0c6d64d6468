// Replacement of the maker's base library (com.almezo.base), written for this project from its callers.
package com.almezo.base.util;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Adds the item unless it is null.
     */
    public static <T> void add(Collection<T> collection, T item) {
        if (item != null) {
            collection.add(item);
        }
    }
}
