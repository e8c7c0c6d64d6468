/*
 * Sets the card's rotation in degrees to each animated value; slideAway tilts the card from 0 to
 * 30 degrees before it slides off.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class RotationListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    RotationListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.card.setRotation((Float) animation.getAnimatedValue());
    }
}
