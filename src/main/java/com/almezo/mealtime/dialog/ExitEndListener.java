/*
 * Removes the share card fragment when the slide-away that follows a successful share ends; its
 * constructor binds it to the outer dialog.
 */
package com.almezo.mealtime.dialog;

import android.animation.Animator;

class ExitEndListener extends ShareCardDialog.AnimatorAdapter {
    final ShareCardDialog dialog;

    ExitEndListener(ShareCardDialog dialog) {
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.removeSelf();
    }
}
