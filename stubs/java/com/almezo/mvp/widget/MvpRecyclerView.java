// Replacement of the maker's list library (com.almezo.mvp), written for this project from its callers.
package com.almezo.mvp.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The RecyclerView that an MvpSwipeRefreshLayout hands its adapter to. A scroll asks the parent to keep off
 * the touches; the request is cleared when the finger lifts.
 */
public class MvpRecyclerView extends RecyclerView {
    public MvpRecyclerView(Context context) {
        super(context);
    }

    public MvpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return handled;
    }
}
