/*
 * Runnable that starts playback on the fragment's video view, passing true to startPlayback.
 */
package com.almezo.mealtime.fragment;

class PlayerStartRunnable implements Runnable {
  final PlayerFragment fragment;

  PlayerStartRunnable(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.videoView.startPlayback(true);
  }
}
