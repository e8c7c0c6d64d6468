// Replacement of the maker's list library (com.almezo.mvp), written for this project from its callers.
package com.almezo.mvp.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates a layout and binds its views, each through one or more ViewBinders, on setData.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final State state = new State();
    private final List<ViewBinder> binders = new ArrayList<>();

    public ViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        rootView = itemView;
    }

    public ViewHolder addBinder(int viewId, ViewBinder binder) {
        binder.attach(this, rootView.findViewById(viewId), viewId);
        binders.add(binder);
        return this;
    }

    public void setData(Object data) {
        for (ViewBinder binder : binders) {
            binder.onBind(data);
        }
    }

    public static class State {
        public int position;
    }
}
