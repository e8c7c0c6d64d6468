/*
 * Sets the share dialog card's elevation to each animated Float value, so the animator's range
 * decides how far the elevation drops.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class HideElevationListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    HideElevationListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.card.setCardElevation((Float) animation.getAnimatedValue());
    }
}
