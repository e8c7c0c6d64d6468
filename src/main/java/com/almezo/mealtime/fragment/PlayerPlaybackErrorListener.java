/*
 * On a playback error, plays the next url left in the fragment's iterator. When no url remains, it
 * ends playback, stops the loading animation and swaps the complete view for the retry view.
 */
package com.almezo.mealtime.fragment;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerPlaybackErrorListener implements IMediaPlayer.OnErrorListener {
  final PlayerFragment fragment;

  PlayerPlaybackErrorListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean onError(IMediaPlayer mp, int what, int extra) {
    if (fragment.videoIterator != null && fragment.videoIterator.hasNext()) {
      fragment.videoView.setVideoPath(fragment.videoIterator.next());
    }
    else {
      fragment.mediaController.onPlaybackEnd();
      fragment.loadingThread.stopAnimating();
      fragment.completeView.setVisibility(View.GONE);
      if (!fragment.retryView.isShown()) {
        fragment.retryView.setVisibility(View.VISIBLE);
      }
    }
    // Returning true marks the error as handled.
    return true;
  }
}
