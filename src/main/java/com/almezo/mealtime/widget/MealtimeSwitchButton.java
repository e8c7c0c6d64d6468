/*
 * A two-label yes/no switch whose state shows only through text color. When checked, the yes label
 * uses the primary color and the no label the hint color, and the reverse when unchecked.
 * setChecked stores the state, recolors both labels and notifies the listener, and toggle flips
 * the state through the same path.
 */
package com.almezo.mealtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almezo.mealtime.R;

public class MealtimeSwitchButton extends LinearLayout {
    private TextView yesView;
    private TextView noView;
    private boolean checked;

    private int primaryColor;
    private int hintColor;
    private OnCheckedListener checkedListener;

    public MealtimeSwitchButton(Context context) {
        this(context, null);
    }

    public MealtimeSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MealtimeSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.mealtime_switch_button, this, true);

        yesView = (TextView) findViewById(R.id.yes);
        noView = (TextView) findViewById(R.id.no);
        primaryColor = getResources().getColor(R.color.primary_dark);
        hintColor = getResources().getColor(R.color.hint);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MealtimeSwitchButton);
        try {
            // Defaults to checked when the attribute is absent or cannot be read.
            checked = a.getBoolean(R.styleable.MealtimeSwitchButton_switchChecked, true);
        } catch (Exception e) {
            checked = true;
        } finally {
            if (a != null) a.recycle();
        }

        // No listener can be set yet, so the initial state is applied without a callback.
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        yesView.setTextColor(checked ? primaryColor : hintColor);
        noView.setTextColor(checked ? hintColor : primaryColor);

        // Fires on every call, even when the state did not change.
        if (checkedListener != null)
            checkedListener.onChecked(checked);
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedListener(OnCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface OnCheckedListener {
        void onChecked(boolean checked);
    }
}
