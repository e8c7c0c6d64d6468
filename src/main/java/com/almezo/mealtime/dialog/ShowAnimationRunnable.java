/*
 * Starts the card's enter animation; it is posted to the card so it runs after layout gives the
 * views their heights.
 */
package com.almezo.mealtime.dialog;

class ShowAnimationRunnable implements Runnable {
    final ShareCardDialog dialog;

    ShowAnimationRunnable(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.animateEnter();
    }
}
