/*
 * Removes the share card fragment once the whole close animation of animateClose ends; the outer
 * dialog is needed because AnimatorAdapter is an inner class.
 */
package com.almezo.mealtime.dialog;

import android.animation.Animator;

class DismissEndListener extends ShareCardDialog.AnimatorAdapter {
    final ShareCardDialog dialog;

    DismissEndListener(ShareCardDialog dialog) {
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.removeSelf();
    }
}
