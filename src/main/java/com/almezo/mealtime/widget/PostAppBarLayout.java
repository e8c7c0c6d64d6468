/*
 * App bar that publishes its state on the default EventBus: an OffsetEvent on each offset change
 * and a DetachEvent when it leaves the window. MealtimeSwipeRefreshLayout subscribes to both and
 * stops intercepting touches while the offset is not 0.
 */
package com.almezo.mealtime.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

import de.greenrobot.event.EventBus;

public class PostAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {
    public PostAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        EventBus.getDefault().post(new OffsetEvent(appBarLayout, offset));
    }

    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().post(new DetachEvent());

        super.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Assumes the parent is a CoordinatorLayout with an AppBarLayout.Behavior. Resetting the
        // offset to 0 returns the bar to its fully expanded position before the new configuration
        // is applied.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) getLayoutParams()).getBehavior();
        behavior.setTopAndBottomOffset(0);

        super.onConfigurationChanged(newConfig);
    }

    public static class OffsetEvent {
        private AppBarLayout layout;
        private int offset;

        OffsetEvent(AppBarLayout layout, int offset) {
            this.layout = layout;
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }
    }

    public static class DetachEvent {
    }
}
