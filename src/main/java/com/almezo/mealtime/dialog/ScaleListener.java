/*
 * Applies one animated value to both scale axes so the card keeps its shape; animateClose shrinks
 * it from 1.01 back to normal size.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class ScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    ScaleListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.card.setScaleX((Float) animation.getAnimatedValue());
        dialog.card.setScaleY((Float) animation.getAnimatedValue());
    }
}
