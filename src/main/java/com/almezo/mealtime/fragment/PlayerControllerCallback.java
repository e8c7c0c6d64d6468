/*
 * Forwards the media controller's previous and next buttons to the fragment's playPrevious and
 * playNext methods.
 */
package com.almezo.mealtime.fragment;

import com.almezo.media_widget.MealtimeMediaControllerView;

class PlayerControllerCallback implements MealtimeMediaControllerView.OnSwitchListener {
  final PlayerFragment fragment;

  PlayerControllerCallback(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onPrevious() {
    fragment.playPrevious();
  }

  @Override public void onNext() {
    fragment.playNext();
  }
}
