/*
 * Stand-in for the native video player (ijkplayer-based widget), written for this project: holds the
 * state listener interface of IjkVideoView. The stand-in reports only state 0 (first frame shown).
 */
package com.almezo.media_widget;

public final class PlayerStateObserver {
    private PlayerStateObserver() {
    }

    public interface OnStateChangeListener {
        /** 0: the first frame of a video is shown. */
        void onStateChanged(int state);
    }
}
