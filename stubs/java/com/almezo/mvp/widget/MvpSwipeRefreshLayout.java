// Replacement of the maker's list library (com.almezo.mvp), written for this project from its callers.
package com.almezo.mvp.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.almezo.mvp.DataLoadObserver;

/**
 * A refresh layout around an MvpRecyclerView; its spinner stops when a load ends.
 */
public class MvpSwipeRefreshLayout<M> extends SwipeRefreshLayout implements DataLoadObserver {
    public MvpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the adapter on the MvpRecyclerView child.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MvpRecyclerView) {
                ((MvpRecyclerView) getChildAt(i)).setAdapter(adapter);
            }
        }
    }

    @Override
    public void onLoadFinished(Op op, Exception exception) {
        setRefreshing(false);
    }
}
