/*
 * Stand-in for the native video player (ijkplayer-based widget), written for this project: it decodes
 * nothing. setVideoPath reads the URL over HTTP; a non-empty 2xx body of N bytes "plays" as N ms on the
 * main looper's clock, anything else is an error. drawFrame/drawBlackFrame paint the frame onDraw shows.
 * No info events, no sound, no picture of the video.
 */
package com.almezo.media_widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends View implements IMediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<PlayerStateObserver.OnStateChangeListener> stateListeners = new ArrayList<>();
    private final Object frameLock = new Object();
    private final Runnable completion = this::complete;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private OnVideoOpenListener openListener;
    private MealtimeMediaControllerView controller;
    private boolean startOnPrepared;
    /** Bumped by setVideoPath and stopPlayback; a load with an older number is stale. */
    private int generation;
    /** Prepared and not stopped; read by startPlayback on other threads. */
    private volatile boolean open;
    private long duration;
    /** Position (ms) when the clock last started or stopped. */
    private long position;
    /** Uptime when the clock started, -1 while paused. */
    private long playStart = -1;
    private Bitmap frame;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(MealtimeMediaControllerView controller) {
        this.controller = controller;
        controller.setVideoView(this);
    }

    public void setStartOnPrepared(boolean start) {
        startOnPrepared = start;
    }

    public void addOnStateChangeListener(PlayerStateObserver.OnStateChangeListener listener) {
        stateListeners.add(listener);
    }

    public void setOnVideoOpenListener(OnVideoOpenListener listener) {
        openListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    /** Ignored: no info events. */
    public void setOnInfoListener(OnInfoListener listener) {
    }

    /** Forgets the current video and loads this one; results come on the main thread. */
    public void setVideoPath(final String url) {
        final int id = ++generation;
        close();
        new Thread(() -> {
            final int length = read(url);
            main.post(() -> {
                if (id == generation) {
                    opened(length);
                }
            });
        }).start();
    }

    /** Body length in bytes; 0 when unreadable or not 2xx. */
    private static int read(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return 0;
            }
            int length = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    length += n;
                }
            }
            return length;
        } catch (Exception e) {
            return 0;
        }
    }

    private void opened(int length) {
        if (length <= 0) {
            if (errorListener != null) {
                errorListener.onError(this, 1, 0);
            }
            return;
        }
        duration = length;
        open = true;
        refreshController();
        if (openListener != null) {
            openListener.onOpen(this, true);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
        for (PlayerStateObserver.OnStateChangeListener listener : stateListeners) {
            listener.onStateChanged(0);
        }
        if (startOnPrepared) {
            start();
        }
    }

    public void start() {
        if (open && !isPlaying()) {
            playStart = SystemClock.uptimeMillis();
            main.postDelayed(completion, duration - position);
            refreshController();
        }
    }

    public void pause() {
        if (isPlaying()) {
            position = getCurrentPosition();
            playStart = -1;
            main.removeCallbacks(completion);
            refreshController();
        }
    }

    public void resumePlayback() {
        start();
    }

    public void pausePlayback() {
        pause();
    }

    /** Any thread: starts playback on the main thread if a video is open. */
    public void startPlayback(boolean unused) {
        if (open) {
            main.post(this::start);
        }
    }

    public void seekTo(long ms) {
        position = Math.max(0, Math.min(ms, duration));
        if (isPlaying()) {
            playStart = SystemClock.uptimeMillis();
            main.removeCallbacks(completion);
            main.postDelayed(completion, duration - position);
        }
    }

    public void seekToPosition(int ms) {
        seekTo(ms);
    }

    public int getCurrentPosition() {
        long played = isPlaying() ? position + SystemClock.uptimeMillis() - playStart : position;
        return (int) Math.min(played, duration);
    }

    public boolean isInPlaybackState() {
        return open;
    }

    boolean isPlaying() {
        return playStart >= 0;
    }

    /** Ends and forgets the current video, even one still loading. */
    public void stopPlayback() {
        generation++;
        close();
    }

    private void close() {
        open = false;
        playStart = -1;
        main.removeCallbacks(completion);
        position = 0;
        duration = 0;
        refreshController();
    }

    private void complete() {
        position = duration;
        playStart = -1;
        refreshController();
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    private void refreshController() {
        if (controller != null) {
            controller.refreshState();
        }
    }

    public void clearDisplay() {
        synchronized (frameLock) {
            frame = null;
        }
        invalidate();
    }

    /** Any thread: black, the logo in (l,t,r,b), the icon in (il,it,ir,ib) turned by frame degrees. */
    public void drawFrame(Bitmap logo, int l, int t, int r, int b,
                          Bitmap icon, int il, int it, int ir, int ib, int frame) {
        synchronized (frameLock) {
            Canvas canvas = frameCanvas();
            if (canvas == null || logo.isRecycled() || icon.isRecycled()) {
                return;
            }
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(logo, null, new Rect(l, t, r, b), null);
            canvas.rotate(frame, (il + ir) / 2f, (it + ib) / 2f);
            canvas.drawBitmap(icon, null, new Rect(il, it, ir, ib), null);
        }
        postInvalidate();
    }

    /** Any thread: paints the frame black; false while the view has no size. */
    public boolean drawBlackFrame() {
        synchronized (frameLock) {
            Canvas canvas = frameCanvas();
            if (canvas == null) {
                return false;
            }
            canvas.drawColor(Color.BLACK);
        }
        postInvalidate();
        return true;
    }

    /** A canvas on the view-sized frame bitmap, or null while the view has no size. */
    private Canvas frameCanvas() {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
            frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        return new Canvas(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (frameLock) {
            if (frame != null) {
                canvas.drawBitmap(frame, 0, 0, null);
            }
        }
    }
}
