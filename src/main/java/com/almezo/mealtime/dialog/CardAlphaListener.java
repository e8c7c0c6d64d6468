/*
 * Copies each animated float to the card's alpha; animateClose uses it to fade the card after it
 * returns to its start position.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class CardAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    CardAlphaListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.card.setAlpha((Float) animation.getAnimatedValue());
    }
}
