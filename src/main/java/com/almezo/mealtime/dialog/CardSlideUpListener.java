/*
 * Moves the card's Y to each animated value; slideAway uses it to push the card from the centre to
 * above the top edge.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class CardSlideUpListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    CardSlideUpListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.card.setY((Float) animation.getAnimatedValue());
    }
}
