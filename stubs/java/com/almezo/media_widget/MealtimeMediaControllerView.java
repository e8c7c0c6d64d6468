/*
 * Stand-in for the native video player (ijkplayer-based widget), written for this project: its control
 * bar, built in code: a title and buttons "Pause"/"Play" (pauses/starts the linked IjkVideoView),
 * "Previous", "Next", "Share" (call the listeners). No seek bar, no auto-hide, no gestures.
 */
package com.almezo.media_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MealtimeMediaControllerView extends FrameLayout {
    public interface OnSwitchListener {
        void onPrevious();

        void onNext();
    }

    public interface OnExitListener {
        void onExit();
    }

    private final LinearLayout bar;
    private final TextView title;
    private final Button playPause;
    private IjkVideoView videoView;
    private OnSwitchListener switchListener;
    private OnExitListener exitListener;

    public MealtimeMediaControllerView(Context context) {
        this(context, null);
    }

    public MealtimeMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new LinearLayout(context);
        title = new TextView(context);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        playPause = addButton("Play", v -> {
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        addButton("Previous", v -> {
            if (switchListener != null) {
                switchListener.onPrevious();
            }
        });
        addButton("Next", v -> {
            if (switchListener != null) {
                switchListener.onNext();
            }
        });
        addButton("Share", v -> {
            if (exitListener != null) {
                exitListener.onExit();
            }
        });
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private Button addButton(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button);
        return button;
    }

    /** Linked by IjkVideoView.setMediaController. */
    void setVideoView(IjkVideoView view) {
        videoView = view;
        refreshState();
    }

    public void setSwitchMediaListener(OnSwitchListener listener) {
        switchListener = listener;
    }

    public void setShareListener(OnExitListener listener) {
        exitListener = listener;
    }

    public void setFileName(String name) {
        title.setText(name);
    }

    /** Label "Pause" while the linked video plays, else "Play"; the button shows while one is open. */
    public void refreshState() {
        boolean open = videoView != null && videoView.isInPlaybackState();
        playPause.setText(open && videoView.isPlaying() ? "Pause" : "Play");
        playPause.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the play/pause button (until the next refreshState). */
    public void setPauseButtonVisibilityForce(boolean visible) {
        playPause.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Label "Play", button hidden until playback starts again. */
    public void onPlaybackEnd() {
        playPause.setText("Play");
        playPause.setVisibility(View.GONE);
    }

    /** For a new video: title cleared, label "Play", bar shown. */
    public void resetState() {
        title.setText("");
        playPause.setText("Play");
        bar.setVisibility(View.VISIBLE);
    }

    /** Shows the bar, then refreshState. */
    public void showController() {
        bar.setVisibility(View.VISIBLE);
        refreshState();
    }

    public void hideController() {
        bar.setVisibility(View.GONE);
    }

    /** refreshState if the bar shows; a hidden bar stays hidden. */
    public void showControls() {
        if (bar.getVisibility() == View.VISIBLE) {
            refreshState();
        }
    }
}
