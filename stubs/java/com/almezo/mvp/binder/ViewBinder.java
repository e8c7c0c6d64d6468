// Replacement of the maker's list library (com.almezo.mvp), written for this project from its callers.
package com.almezo.mvp.binder;

import android.view.View;

/**
 * Binds one view of a ViewHolder to the holder's data.
 */
public abstract class ViewBinder {
    private ViewHolder holder;
    private View view;
    private int viewId;

    void attach(ViewHolder holder, View view, int viewId) {
        this.holder = holder;
        this.view = view;
        this.viewId = viewId;
    }

    public ViewHolder getHolder() {
        return holder;
    }

    public View getView() {
        return view;
    }

    public int getViewId() {
        return viewId;
    }

    public abstract void onBind(Object data);
}
