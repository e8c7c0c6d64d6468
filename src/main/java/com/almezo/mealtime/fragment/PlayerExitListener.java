/*
 * When the controller's exit is pressed, pauses the video, hides the controller, clears the forced
 * pause-button state and then shows the fragment's share dialog.
 */
package com.almezo.mealtime.fragment;

import com.almezo.media_widget.MealtimeMediaControllerView;

class PlayerExitListener implements MealtimeMediaControllerView.OnExitListener {
  final PlayerFragment fragment;

  PlayerExitListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onExit() {
    fragment.videoView.pausePlayback();
    fragment.mediaController.hideController();
    fragment.mediaController.setPauseButtonVisibilityForce(false);
    fragment.shareDialog.show(fragment.getFragmentManager());
  }
}
