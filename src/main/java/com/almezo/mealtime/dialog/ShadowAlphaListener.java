/*
 * Sets the shadow view's alpha to each animated value; animateClose fades it from 1 to 0 together
 * with the elevation drop.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class ShadowAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    ShadowAlphaListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.shadow.setAlpha((Float) animation.getAnimatedValue());
    }
}
