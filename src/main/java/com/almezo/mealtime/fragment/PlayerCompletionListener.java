/*
 * When playback completes, tells the controller that playback ended, hides the retry view and
 * shows the complete view. PlayerPlaybackErrorListener makes the opposite swap between these two
 * views.
 */
package com.almezo.mealtime.fragment;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
  final PlayerFragment fragment;

  PlayerCompletionListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onCompletion(IMediaPlayer mp) {
    fragment.mediaController.onPlaybackEnd();
    fragment.retryView.setVisibility(View.GONE);
    if (!fragment.completeView.isShown()) {
      fragment.completeView.setVisibility(View.VISIBLE);
    }
  }
}
