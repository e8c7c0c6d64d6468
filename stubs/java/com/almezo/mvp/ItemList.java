// Replacement of the maker's list library (com.almezo.mvp), written for this project from its callers.
package com.almezo.mvp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list whose next() hands out its items in turn, starting again after the last.
 */
public class ItemList<T> {
    private final List<T> items;
    private int index = 0;

    public ItemList(T[] items) {
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    /**
     * The next item in turn, or null when the list is empty.
     */
    public T next() {
        if (items.isEmpty()) {
            return null;
        }
        index %= items.size();
        return items.get(index++);
    }

    public int size() {
        return items.size();
    }

    public T remove(int position) {
        return items.remove(position);
    }
}
