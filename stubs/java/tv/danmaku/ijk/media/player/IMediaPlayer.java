/*
 * Stand-in for the native video player (ijkplayer's IMediaPlayer), written for this project: only the
 * listener interfaces the app implements; IjkVideoView implements this and passes itself as mp.
 * No player methods, no native code.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnVideoOpenListener {
        void onOpen(IMediaPlayer mp, boolean isOpen);
    }
}
