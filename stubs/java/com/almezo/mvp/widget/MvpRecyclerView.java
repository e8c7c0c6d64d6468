// Replacement of the maker's list library (com.almezo.mvp), written for this project from its callers.
package com.almezo.mvp.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView that an MvpSwipeRefreshLayout hands its adapter to.
 */
public class MvpRecyclerView extends RecyclerView {
    public MvpRecyclerView(Context context) {
        super(context);
    }

    public MvpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
