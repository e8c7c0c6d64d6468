package com.almezo.mealtime.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
  final PlayerFragment fragment;

  PlayerPreparedListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onPrepared(IMediaPlayer mp) {
    // Seeks to the saved playPosition on every prepare, including after falling back to another
    // URL.
    fragment.videoView.seekToPosition(fragment.playPosition);
    // Shares the viewReported flag with PlayerFirstFrameListener so the view is reported only once.
    if (fragment.videoView.isInPlaybackState() && !fragment.viewReported) {
      fragment.viewReported = true;
      fragment.reportView();
    }
  }
}
