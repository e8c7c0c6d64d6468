/*
 * Plays a sequence of videos taken from a model provider, with a drawn loading animation, an end
 * screen offering next, replay and share, and a retry screen. playIndex picks an item, restoring a
 * saved position when it matches the last video played, and calls playVideo once the view exists.
 * playVideo resets the player and controller, updates the titles and the next-item hint, and
 * requests the video list for the item's id. Playback events and network replies go to separate
 * listener classes that hold this fragment. On destroy, the position and video id are saved to
 * preferences and requests tagged with this fragment are cancelled.
 */
package com.almezo.mealtime.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.almezo.base.ModelCallback;
import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.R;
import com.almezo.mealtime.dialog.PlayerShareDialog;
import com.almezo.mealtime.model.Model;
import com.almezo.mealtime.model.response.VideosResponse;
import com.almezo.mealtime.model.response.ViewResponse;
import com.almezo.mealtime.network.CachedRequest;
import com.almezo.mealtime.receiver.NetworkChangeReceiver;
import com.almezo.mealtime.util.PrefsUtil;
import com.almezo.media_widget.IjkVideoView;
import com.almezo.media_widget.MealtimeMediaControllerView;
import com.almezo.mvp.ItemList;
import com.almezo.network.NetworkHandle;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlayerFragment extends BaseFragment implements View.OnClickListener {
    PlayerShareDialog shareDialog;
    MealtimeMediaControllerView mediaController;
    IjkVideoView videoView;
    RelativeLayout completeView;
    RelativeLayout retryView;
    private ImageView nextButton;
    private View bufferingIndicator;
    private TextView titleView;
    private TextView nextTitleView;

    /**
     * Source of items; without it getCount returns 0 and every index is invalid.
     */
    private ModelCallback<Model> modelProvider;
    NetworkChangeReceiver networkReceiver;
    PlayerLoadingThread loadingThread;

    /**
     * Saved on pause, written to preferences on destroy, and reset to 0 whenever a different index
     * is chosen.
     */
    int playPosition = 0;
    Iterator<String> videoIterator = null;
    /**
     * -1 means no item has been chosen yet; playIndex checks this to decide whether to restore the
     * saved position.
     */
    private int currentIndex = -1;
    /**
     * Set at the end of onCreateView. Until then playIndex only records the index, and
     * onCreateView starts playback.
     */
    private boolean prepared = false;
    /**
     * Cleared by playIndex on each new play.
     */
    boolean viewReported = false;

    private NetworkChangeReceiver.NetworkListener networkListener = new PlayerNetworkListener(this);
    Response.Listener<VideosResponse> videosListener = new VideosResponseListener(this);
    Response.Listener<ViewResponse> viewListener = new ViewResponseListener(this);
    Response.ErrorListener errorListener = new PlayerErrorListener(this);

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On KitKat and later the content draws under a translucent status bar. On Lollipop and
        // later both bars are transparent instead, and the window draws their backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // Listening starts here and stops in onDestroy, so it covers the fragment's whole
        // attach-to-destroy lifetime.
        networkReceiver = new NetworkChangeReceiver(getContext());
        networkReceiver.startListening(networkListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_player, container, false);

        completeView = (RelativeLayout) root.findViewById(R.id.complete_view);
        retryView = (RelativeLayout) root.findViewById(R.id.retry_view);

        mediaController = (MealtimeMediaControllerView) root.findViewById(R.id.media_controller_view);
        mediaController.setFitsSystemWindows(false);
        videoView = (IjkVideoView) root.findViewById(R.id.video_view);
        bufferingIndicator = root.findViewById(R.id.buffering_indicator);
        // The thread starts itself in its constructor and decodes its bitmaps from the video
        // view's resources. A view created again ends the thread of the view before it.
        if (loadingThread != null) {
            loadingThread.quit();
        }
        loadingThread = new PlayerLoadingThread(videoView);

        videoView.setMediaController(mediaController);
        // Starts playback as soon as the media is prepared.
        videoView.setStartOnPrepared(true);
        videoView.requestFocus();

        titleView = (TextView) completeView.findViewById(R.id.title);
        nextTitleView = (TextView) completeView.findViewById(R.id.next_title);
        nextButton = (ImageView) completeView.findViewById(R.id.btn_next_with_text);
        completeView.findViewById(R.id.btn_close).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        completeView.findViewById(R.id.replay).setOnClickListener(this);
        completeView.findViewById(R.id.circle_icon).setOnClickListener(this);
        completeView.findViewById(R.id.wechat_icon).setOnClickListener(this);
        completeView.findViewById(R.id.qq_icon).setOnClickListener(this);
        completeView.findViewById(R.id.sina_icon).setOnClickListener(this);

        retryView.findViewById(R.id.btn_close_retry).setOnClickListener(this);
        retryView.setOnClickListener(this);

        // Starts the loading animation at once, before any video is chosen.
        loadingThread.startAnimating();

        shareDialog = PlayerShareDialog.newInstance();
        shareDialog.setDismissListener(new PlayerDismissListener(this));
        mediaController.setSwitchMediaListener(new PlayerControllerCallback(this));
        mediaController.setShareListener(new PlayerExitListener(this));
        videoView.addOnStateChangeListener(new PlayerFirstFrameListener(this));
        videoView.setOnVideoOpenListener(new PlayerVideoOpenListener(this));
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnErrorListener(new PlayerPlaybackErrorListener(this));
        videoView.setOnCompletionListener(new PlayerCompletionListener(this));
        videoView.setOnInfoListener(new PlayerInfoListener(this));

        // Plays an index chosen before the view existed, since playIndex skipped playVideo while
        // prepared was false.
        if(isValidIndex(currentIndex)) {
            playVideo(getModel(currentIndex).getId().toString());
        }

        prepared = true;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the pause button hidden while the share dialog is still open on return.
        if(shareDialog != null && shareDialog.isDialogShowing()) {
            mediaController.setPauseButtonVisibilityForce(false);
        }
        if(videoView.isInPlaybackState()) {
            mediaController.showControls();
        }
    }

    @Override
    public void onPause() {
        if(videoView != null) {
            videoView.pause();
            // Saving the position here gives onDestroy a value to persist.
            playPosition = videoView.getCurrentPosition();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(videoView != null) {
            videoView.stopPlayback();
        }
        // Persists the position and id so that a later first playIndex of the same video resumes
        // there.
        if(isValidIndex(currentIndex)) {
            // do save
            PrefsUtil.putInt("last_action", "last_play_position", playPosition);
            PrefsUtil.putString("last_action", "last_play_vid",
                    getModel(currentIndex).getId().toString());
        }
        new Thread(new PlayerStartRunnable(this)).start();
        // Cancels the requests tagged with this fragment in playVideo and reportView.
        MealtimeApplication.getInstance().getRequestManager().cancelAll(this);
        networkReceiver.stopListening();

        // reset instance
        playPosition = 0;
        // Back at -1, a later playIndex on this instance checks the saved video id again.
        currentIndex = -1;

        // Ends the drawing thread's looper and waits for its last frame, then recycles the
        // loading bitmaps.
        loadingThread.quit();
        try {
            loadingThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status rather than swallowing it.
            Thread.currentThread().interrupt();
        }
        loadingThread.releaseBitmaps();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Share icons return early so the end screen stays up. Every other handled click falls
        // through to hide both overlays and refresh the controller.
        switch (view.getId()) {
            // Replay restarts the current video from 0 without a new request.
            case R.id.replay : {
                mediaController.resetState();
                mediaController.setPauseButtonVisibilityForce(false);
                playPosition = 0;
                videoView.seekTo(0L);
                videoView.start();
                mediaController.showControls();
                break;
            }

            case R.id.btn_close:
            case R.id.btn_close_retry: {
                getActivity().onBackPressed();
                break;
            }
            case R.id.btn_next_with_text:
            case R.id.next_title: {
                playNext();
                mediaController.showControls();
                break;
            }

            // Retry passes the same index to playIndex, which keeps playPosition and issues the
            // video request again.
            case R.id.retry_view: {
                playIndex(currentIndex);
                break;
            }

            case R.id.circle_icon : {
                MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE);
                return;
            }

            case R.id.wechat_icon : {
                MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.WEIXIN);
                return;
            }

            case R.id.qq_icon : {
                MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.QQ);
                return;
            }

            case R.id.sina_icon : {
                MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.SINA);
                return;
            }

        }
        retryView.setVisibility(View.GONE);
        completeView.setVisibility(View.GONE);
        mediaController.refreshState();
    }

    /**
     * Posts a view count for the current item, with its tag as uuid. The reply goes to
     * viewListener and failures go to errorListener, so currentIndex must be valid.
     */
    final void reportView() {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", getModel(currentIndex).getTag());
        CachedRequest request = MealtimeApplication.getInstance().getRequestManager()
                .postRequest("https://api.service.example/1/fandian/view", ViewResponse.class, viewListener, errorListener);
        request.setParams(map);
        request.setTag(this);
        request.submit();
    }

    private void playVideo(String videoId) {
        // Pauses the old video and clears its picture, then restarts the loading animation in its
        // place.
        videoView.pause();

        videoView.clearDisplay();
        loadingThread.startAnimating();

        // reset media controller's status
        mediaController.resetState();
        mediaController.setPauseButtonVisibilityForce(false);

        // Reads getModel(currentIndex), so currentIndex must already be valid; playIndex and
        // onCreateView call this method only after checking.
        Model model = getModel(currentIndex);
        String title = model.getTitle();
        mediaController.setFileName(title);
        titleView.setText(title);

        // share current model
        if(isValidIndex(currentIndex)) {
            MealtimeApplication.getInstance().shareModel(model);
        }

        // The next-item title and button are shown only when a later MAIN_CARD item exists.
        int next = findNextPlayable();
        if(next != -1) {
            if(!nextTitleView.isShown()) {
                nextTitleView.setVisibility(View.VISIBLE);
            }

            if(!nextButton.isShown()) {
                nextButton.setVisibility(View.VISIBLE);
            }

            nextTitleView.setText(getModel(next).getTitle());
        } else {
            nextTitleView.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", videoId);
        // The id is sent as a query parameter. Caching is off, so each play fetches the list
        // again, and the reply is handled by videosListener.
        String url = NetworkHandle.buildUrl("https://api.service.example/1/api/post/videos/list", map);
        CachedRequest request = MealtimeApplication.getInstance().getRequestManager()
                .getRequest(url, VideosResponse.class, videosListener, errorListener);
        request.setShouldCache(false);
        request.setTag(this);
        request.submit();
    }

    public void playNext() {
        // At the end of the list nothing happens; unlike playIndex with an invalid index, the
        // fragment stays.
        int next = findNextPlayable();
        if(next != -1) {
            playIndex(next);
        }
    }

    public void playPrevious() {
        int previous = findPreviousPlayable();
        if(previous != -1) {
            playIndex(previous);
        }
    }

    public void setModelProvider(ModelCallback<Model> provider) {
        modelProvider = provider;
    }

    /**
     * Requires a provider; unlike getCount, this method does not handle a null one.
     */
    private Model getModel(int position) {
        return modelProvider.getItem(position);
    }

    private int getCount() {
        return modelProvider == null ? 0 : modelProvider.getCount();
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < getCount();
    }


    /**
     * For an invalid index the fragment removes itself and shows a no-more-video toast instead of
     * playing. A valid index that differs from the current one resets the position. On the first
     * pick (currentIndex -1), a saved position is restored when the stored id equals this item's
     * id; for example, stored id 42 at 30000 and item 3 with id 42 gives playPosition 30000.
     */
    public void playIndex(int index) {
        if (isValidIndex(index)) {
            viewReported = false;
            if (currentIndex != index) {
                playPosition = 0;
            }
            // check last play position & vid
            if (currentIndex == -1) {
                String lastVid = PrefsUtil.getString(
                        "last_action",
                        "last_play_vid", "");

                if (!lastVid.equals("") && lastVid.equals(getModel(index).getId().toString())) {
                    playPosition = PrefsUtil.getInt(
                            "last_action",
                            "last_play_position",
                            playPosition
                    );
                }
            }
            currentIndex = index;
            // Before onCreateView finishes, only the index is stored; onCreateView then plays it.
            if (prepared) {
                retryView.setVisibility(View.GONE);
                completeView.setVisibility(View.GONE);
                playVideo(getModel(currentIndex).getId().toString());
            }
        } else {
            getFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commit();
            String message = getString(R.string.no_more_video);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans forward from the item after currentIndex for the first MAIN_CARD item and returns -1
     * if there is none. For example, with currentIndex 2, item 3 of another template and item 4 a
     * main card, the result is 4. With currentIndex -1 the scan starts at 0.
     */
    private int findNextPlayable() {
        int count = getCount();
        for(int i = currentIndex + 1; i < count && i >= 0; i++) {
            if (isMainCard(getModel(i))) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Scans backward in the same way; from index 0 the loop does not run and -1 is returned.
     */
    private int findPreviousPlayable() {
        int count = getCount();
        for(int i = currentIndex - 1; i < count && i >= 0; i--) {
            if (isMainCard(getModel(i))) {
                return i;
            }
        }

        return -1;
    }

    protected boolean isMainCard(Model model) {
        return model.getTemplate() == Model.Template.MAIN_CARD;
    }

    /**
     * Draws the loading animation into the video view on its own looper thread. Message 1 draws
     * one frame and, unless stopped, posts itself again after 16 ms. Message 0 drops pending
     * frames and retries drawBlackFrame every 100 ms until it returns true. The view is held
     * weakly, so once it is collected, messages are ignored and nothing is rescheduled.
     */
    static final class PlayerLoadingThread extends HandlerThread implements Handler.Callback {
        private boolean stopped = false;
        /**
         * Animation counter passed to drawFrame; it advances by 6 per frame and is reset by
         * stopAnimating.
         */
        private int frame = 0;
        private Handler handler;
        private WeakReference<IjkVideoView> viewRef;
        private ItemList<Bitmap> bitmaps;
        private Bitmap icon;

        public PlayerLoadingThread(IjkVideoView view) {
            super(PlayerLoadingThread.class.getName());
            // start() must run before getLooper(), which waits for the new thread's looper, so the
            // handler is bound to this thread.
            start();
            handler = new Handler(getLooper(), this);
            viewRef = new WeakReference<>(view);
            bitmaps = new ItemList<>(new Bitmap[]{
                    BitmapFactory.decodeResource(view.getResources(), R.drawable.mealtime_player_loading_logo)
            });

            icon = BitmapFactory.decodeResource(view.getResources(), R.drawable.loading_icon);
        }

        public void startAnimating() {
            // Removing queued frame messages first keeps a single drawing loop running when
            // startAnimating is called repeatedly.
            handler.removeMessages(1);
            stopped = false;
            handler.sendEmptyMessage(1);
        }

        public void stopAnimating() {
            stopped = true;
            frame = 0;
            handler.removeMessages(1);
            // With frames stopped, message 0 paints the view black.
            handler.sendEmptyMessage(0);
        }

        public void releaseBitmaps() {
            // Each bitmap is removed and recycled until the list is empty.
            while (bitmaps.size() != 0) {
                bitmaps.remove(0).recycle();
            }

            // The null and isRecycled checks let this run more than once without recycling the
            // icon twice.
            if(icon != null && !icon.isRecycled()) {
                icon.recycle();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            IjkVideoView view = viewRef.get();
            if(view == null) {
                return false;
            }

            switch (msg.what) {
                case 0 : {
                    handler.removeMessages(1);
                    // When drawBlackFrame returns false, the same message is retried after 100 ms.
                    if(!view.drawBlackFrame()) {
                        handler.sendEmptyMessageDelayed(msg.what, 100L);
                    }
                    break;
                }
                case 1 : {
                    Bitmap bitmap = bitmaps.next();
                    Bitmap icon = this.icon;
                    // Without both bitmaps no frame is drawn and no next frame is scheduled, so
                    // the animation stops.
                    if(bitmap != null && icon != null) {
                        Pair<Integer, Integer> size = new Pair<>(view.getWidth(), view.getHeight());
                        // The view height is split into thirds, and the logo sits in the middle
                        // third at two thirds of that height, scaled to keep its aspect ratio. For
                        // example, a 1080x1920 view and a 200x100 logo give blockHeight 640,
                        // maxHeight 426, maxWidth 852, baseTop 1066 and left 114.
                        int blockHeight = size.second / 3;

                        // bounds of the loading logo
                        int maxHeight = blockHeight * 4 / 6;
                        int maxWidth = bitmap.getWidth() * maxHeight / bitmap.getHeight();
                        int baseTop = blockHeight + maxHeight;
                        int left = (size.first - maxWidth) / 2;


                        // advance the animation frame
                        frame += 6;

                        // bounds of the loading icon, below the logo
                        int iconTop = baseTop + maxHeight / 4;
                        // The icon is a quarter of the logo height and sits a quarter-height below
                        // it. With maxHeight 426 and a square icon: iconTop 1172, iconHeight 106,
                        // iconWidth 106, iconLeft 487.
                        int iconHeight = maxHeight/ 4;
                        int iconWidth = icon.getWidth() * iconHeight / icon.getHeight();
                        int iconLeft = (size.first - iconWidth) / 2;

                        view.drawFrame(bitmap, left, blockHeight, left + maxWidth, baseTop,
                                icon, iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight, frame);
                        if(!stopped) {
                            // A 16 ms delay gives roughly 60 frames per second while not stopped.
                            handler.sendEmptyMessageDelayed(msg.what, 16L);
                        }
                    }
                    break;
                }
            }

            // Handled messages return true; only a collected view returns false.
            return true;
        }
    }
}
