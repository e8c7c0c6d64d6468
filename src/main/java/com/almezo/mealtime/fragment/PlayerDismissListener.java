/*
 * When a dialog is dismissed, resumes the video, clears the forced pause-button state and shows
 * the controller again. These are the counterparts of the pause and hide done in
 * PlayerExitListener.
 */
package com.almezo.mealtime.fragment;

import android.content.DialogInterface;

class PlayerDismissListener implements DialogInterface.OnDismissListener {
  final PlayerFragment fragment;

  PlayerDismissListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    fragment.videoView.resumePlayback();
    fragment.mediaController.setPauseButtonVisibilityForce(false);
    fragment.mediaController.showController();
  }
}
