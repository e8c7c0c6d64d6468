/*
 * Accepts every player info event by returning true, without acting on what or extra.
 */
package com.almezo.mealtime.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerInfoListener implements IMediaPlayer.OnInfoListener {
  final PlayerFragment fragment;

  PlayerInfoListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean onInfo(IMediaPlayer mp, int what, int extra) {
    return true;
  }
}
