// Replacement of the maker's base library (com.almezo.base), written for this project from its callers.
package com.almezo.base;

/**
 * Positional access to a list of models.
 */
public interface ModelCallback<M> {
    M getItem(int position);

    int getCount();
}
