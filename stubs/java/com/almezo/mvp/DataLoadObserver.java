// Replacement of the maker's list library (com.almezo.mvp), written for this project from its callers.
package com.almezo.mvp;

/**
 * Told when a load ends, with the error it failed with or null.
 */
public interface DataLoadObserver {
    enum Op {
        REFRESH
    }

    void onLoadFinished(Op op, Exception exception);
}
