/*
 * Scales the share dialog's card uniformly by applying each animated Float value to both X and Y
 * scale, which keeps the card's aspect ratio.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    ScaleUpdateListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.card.setScaleX((Float) animation.getAnimatedValue());
        dialog.card.setScaleY((Float) animation.getAnimatedValue());
    }
}
