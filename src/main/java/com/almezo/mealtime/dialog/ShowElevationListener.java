/*
 * Applies each animated Float value as the share dialog card's elevation; the code matches the
 * hide listener, and only the animator's values differ.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class ShowElevationListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    ShowElevationListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.card.setCardElevation((Float) animation.getAnimatedValue());
    }
}
