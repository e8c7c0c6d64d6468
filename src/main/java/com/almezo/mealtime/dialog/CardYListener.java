/*
 * Moves the card's Y to each animated value; animateClose uses it to return the card from the
 * centre to its start position.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class CardYListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    CardYListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.card.setY((Float) animation.getAnimatedValue());
    }
}
