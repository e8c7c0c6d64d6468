/*
 * Sets the shadow view's alpha to each animated value; slideAway fades it from 1 to 0 after the
 * card has left.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class ShadowFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    ShadowFadeListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.shadow.setAlpha((Float) animation.getAnimatedValue());
    }
}
