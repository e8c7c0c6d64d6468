package com.almezo.mealtime.fragment;

import com.almezo.media_widget.PlayerStateObserver;

class PlayerFirstFrameListener implements PlayerStateObserver.OnStateChangeListener {
  final PlayerFragment fragment;

  PlayerFirstFrameListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The viewReported flag makes reportView run once. PlayerPreparedListener sets the same flag, so
   * whichever fires first reports.
   */
  @Override public void onStateChanged(int state) {
    if (!fragment.viewReported && state == 0) {
      fragment.viewReported = true;
      fragment.reportView();
    }
  }
}
