/*
 * Dismisses the easter egg dialog reached through the OK listener; it is posted so dismissal runs
 * after the click finishes.
 */
package com.almezo.mealtime.dialog;

class DismissRunnable implements Runnable {
    final EasterEggOkListener listener;

    DismissRunnable(EasterEggOkListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
    }
}
