/*
 * Makes the fake action bar visible once the first close phase, the drop of elevation, shadow and
 * scale, has ended.
 */
package com.almezo.mealtime.dialog;

import android.animation.Animator;
import android.view.View;

class ShowEndListener extends ShareCardDialog.AnimatorAdapter {
    final ShareCardDialog dialog;

    ShowEndListener(ShareCardDialog dialog) {
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.fakeActionBar.setVisibility(View.VISIBLE);
    }
}
