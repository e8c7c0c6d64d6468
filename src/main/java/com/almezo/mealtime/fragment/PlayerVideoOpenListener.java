/*
 * Stops the loading animation once the player reports that the video opened. It does nothing when
 * the loading thread has already ended or been interrupted.
 */
package com.almezo.mealtime.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerVideoOpenListener implements IMediaPlayer.OnVideoOpenListener {
  final PlayerFragment fragment;

  PlayerVideoOpenListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onOpen(IMediaPlayer mp, boolean isOpen) {
    if (!fragment.loadingThread.isAlive() || fragment.loadingThread.isInterrupted()) {
      return;
    }
    if (isOpen) {
      fragment.loadingThread.stopAnimating();
    }
  }
}
