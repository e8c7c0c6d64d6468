/*
 * Shows a ProgressDrawable drawn in dark gray; its progress is first set from the indicatorType
 * attribute and later changed through setParameter, and setFlip mirrors it vertically.
 */
package com.almezo.mealtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.almezo.mealtime.R;

public class MealtimeIndicator extends ImageView {
    private ProgressDrawable drawable;

    public MealtimeIndicator(Context context) {
        this(context, null);
    }

    public MealtimeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MealtimeIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int type = 1;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MealtimeIndicator);
        try {
            // A failed read is ignored, and type keeps its default of 1.
            type = a.getInt(R.styleable.MealtimeIndicator_indicatorType, 1);
        } catch (Exception ignored) {

        } finally {
            if(a != null) a.recycle();
        }

        drawable = new ProgressDrawable(getResources());
        drawable.setColor(0xFF575757);
        drawable.setProgress(type);
        setImageDrawable(drawable);
    }

    public void setParameter(float progress) {
        // Values outside 0..1 make ProgressDrawable throw IllegalArgumentException.
        drawable.setProgress(progress);
    }

    public void setFlip(boolean flip) {
        drawable.setFlipped(flip);
    }
}
