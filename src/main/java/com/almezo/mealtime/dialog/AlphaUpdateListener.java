/*
 * Fades the share dialog's shadow by copying each animated value into its alpha; the animator must
 * emit Float values.
 */
package com.almezo.mealtime.dialog;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareCardDialog dialog;

    AlphaUpdateListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.shadow.setAlpha((Float) animation.getAnimatedValue());
    }
}
