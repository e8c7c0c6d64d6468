/*
 * Closes the easter egg dialog by posting a DismissRunnable to the button's queue, so dismissal
 * happens after this click callback returns.
 */
package com.almezo.mealtime.dialog;

import android.view.View;

class EasterEggOkListener implements View.OnClickListener {
    final EasterEggDialog dialog;

    EasterEggOkListener(EasterEggDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.post(new DismissRunnable(this));
    }
}
