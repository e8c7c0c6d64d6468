/*
 * Moves the card's Y to each animated value; animateEnter uses it to carry the card from its start
 * position to the centre.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class CardSlideDownListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    CardSlideDownListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.card.setY((Float) animation.getAnimatedValue());
    }
}
