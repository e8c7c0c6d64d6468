package com.almezo.mealtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.almezo.mealtime.model.Model;
import com.almezo.mvp.DataLoadObserver;
import com.almezo.mvp.widget.MvpSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public class MealtimeSwipeRefreshLayout extends MvpSwipeRefreshLayout<Model> {
    private boolean interceptAllowed = true;

    public MealtimeSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MealtimeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration and unregistration are paired with attach and detach, so subscribers only
        // run while on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);

        super.onDetachedFromWindow();
    }

    @Override
    public void onLoadFinished(DataLoadObserver.Op op, Exception exception) {
        super.onLoadFinished(op, exception);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The request is not passed to the parent. A child asking to keep touches disables the
        // refresh gesture instead, and clearing the request or a new touch re-enables it.
        setEnabled(!disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new touch ends an earlier child's request, as the framework resets its own flag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setEnabled(true);
        }
        return interceptAllowed && super.onInterceptTouchEvent(ev);
    }

    public void setInterceptBlocked(boolean interceptBlocked) {
        this.interceptAllowed = !interceptBlocked;
    }

    public void onEventMainThread(PostAppBarLayout.OffsetEvent event) {
        // Any nonzero app bar offset blocks the refresh gesture.
        setInterceptBlocked(event.getOffset() != 0);
    }

    public void onEventMainThread(PostAppBarLayout.DetachEvent event) {
        // Clears the block so it doesn't outlive the app bar that set it.
        setInterceptBlocked(false);
    }
}
