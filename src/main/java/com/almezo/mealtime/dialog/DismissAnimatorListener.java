/*
 * When the animation ends, hides the share dialog's fake action bar. The dialog.super() call is
 * required because AnimatorAdapter is an inner class of ShareCardDialog.
 */
package com.almezo.mealtime.dialog;

import android.animation.Animator;
import android.view.View;

class DismissAnimatorListener extends ShareCardDialog.AnimatorAdapter {
    final ShareCardDialog dialog;

    DismissAnimatorListener(ShareCardDialog dialog) {
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.fakeActionBar.setVisibility(View.GONE);
    }
}
