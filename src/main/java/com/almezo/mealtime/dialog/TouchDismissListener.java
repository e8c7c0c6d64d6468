/*
 * Starts the card's close on a finger-down on the root; returning true for every event keeps the
 * gesture here, and repeated downs are ignored by the close guard.
 */
package com.almezo.mealtime.dialog;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final ShareCardDialog dialog;

    TouchDismissListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dialog.animateClose();
        }
        return true;
    }
}
