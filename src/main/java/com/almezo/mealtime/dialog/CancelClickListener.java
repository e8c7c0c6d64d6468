/*
 * Routes the cancel button to the card's close animation, which ignores the click if a close or
 * slide is already running.
 */
package com.almezo.mealtime.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareCardDialog dialog;

    CancelClickListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.animateClose();
    }
}
