/*
 * Lets the user drag one child view vertically with a ViewDragHelper and snaps it to one of two
 * stops. setDragView adds the child and finds its descendant tagged "touch", and the travel range
 * is the layout height minus that view's height. Drag positions update dragTop and dragOffset,
 * which is 0 at the top and 1 at the bottom of the range. onLayout reapplies dragTop so a relayout
 * keeps the position. On release the offset picks a stop, computeScroll animates to it, and on
 * idle the listener hears whether the open stop was reached.
 */
package com.almezo.mealtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.almezo.base.util.UnitConverter;
import com.almezo.mealtime.R;

public class AboutDragLayout extends FrameLayout {
    /**
     * Minimum vertical fling speed for a release to choose a stop by direction; it stays 0 in edit
     * mode.
     */
    protected int velocityThreshold;
    /**
     * Offset counted as open; open() sets it back to 1, the bottom of the range.
     */
    protected float openOffset = 1.0F;

    private ViewDragHelper dragHelper;
    private View touchView;
    private View dragView;
    /**
     * -1 marks that no layout has happened yet.
     */
    private int dragTop = -1;
    private float dragOffset = 0F;

    private DragListener dragListener;

    public AboutDragLayout(Context context) {
        this(context, null);
    }

    public AboutDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setAttributes(attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        setFocusableInTouchMode(true);
    }

    public void setTouchVelocity(int velocity) {
        if(!isInEditMode()) {
            velocityThreshold = UnitConverter.convert(velocity);
        }
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    protected void setAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AboutDragLayout);
        try {
            setTouchVelocity(150);
        } finally {
            a.recycle();
        }
    }

    /**
     * Must be called before the first layout, and v must contain a view tagged "touch", because
     * onLayout and settleAt use both views without null checks.
     */
    public void setDragView(View v) {
        if(dragView != null) removeView(dragView);

        dragView = v;
        touchView = dragView.findViewWithTag("touch");
        addView(v);
    }

    /**
     * Maps an offset to a top: with height 1000, a 200-pixel touch view and no padding, offset 0.5
     * gives 400. Returns false when the view is already there, so no frame is posted.
     */
    private boolean settleAt(float offset) {
        int top = getPaddingTop() + (int) ((getHeight() - touchView.getHeight()) * offset);

        if(dragHelper.smoothSlideViewTo(dragView, getPaddingLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }

        return false;
    }

    protected void close() {
        settleAt(0F);
    }

    protected void open() {
        openOffset = 1F;

        settleAt(openOffset);
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one frame and asks for another until it ends.
        if(dragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return true;
        }

        // Keeps consuming events while the helper drags or settles, so it sees the whole gesture.
        if(dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING || dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING)
            return true;

        return super.onTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The first layout places the view at offset 1, the bottom of the range.
        if(dragTop == -1)
            dragTop = getHeight() - touchView.getHeight();

        dragView.layout(dragView.getLeft(), dragTop, dragView.getRight(), dragTop + dragView.getHeight());
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child.getVisibility() == VISIBLE && child == dragView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return dragView == null ? 0 : getHeight() - touchView.getHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int range = getViewHorizontalDragRange(child);
            return Math.min(Math.max(left, 0), range);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int range = getViewVerticalDragRange(child);
            // Keeps the top within 0..range, so a drag keeps dragOffset within 0..1.
            return Math.min(Math.max(top, 0), range);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            switch (state) {
                case ViewDragHelper.STATE_IDLE:
                    // Reported on every return to idle, even when the stop did not change; it is
                    // true only when dragOffset equals openOffset exactly.
                    if (dragListener != null)
                        dragListener.onOpenChanged(dragOffset == openOffset);
                    break;

                case ViewDragHelper.STATE_DRAGGING:
                    break;

                case ViewDragHelper.STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dragTop = top;
            // Example: a range of 800 and a top of 200 give 0.25.
            dragOffset = (float) top / getViewVerticalDragRange(changedView);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A downward fling (positive yvel) faster than the threshold opens unless the view is
            // still within the top tenth. An upward one closes unless it is within the bottom
            // tenth. Otherwise the nearer stop wins, so offset 0.6 with little speed opens.
            if (yvel > velocityThreshold && dragOffset > 0.1)
                open();
            else if (-yvel > velocityThreshold && dragOffset < 0.9)
                close();
            else if(dragOffset > 0.5)
                open();
            else
                close();
        }
    }

    public interface DragListener {
        /**
         * Invoked when a drag completes and the layout is in either the open or closed position.
         * @param isOpen true if it's open, false if it's closed.
         */
        public void onOpenChanged(boolean isOpen);
    }

}
