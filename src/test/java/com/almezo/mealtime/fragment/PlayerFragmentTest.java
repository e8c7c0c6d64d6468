/*
 * Plays feed videos in the real player activity against a StubServer. setUp sets mealtime.server,
 * builds MainActivity and waits until the feed list has items, and tapCover turns a card's cover
 * click into a started player activity held in player. Playback time is advanced by idling the
 * Robolectric main looper. The stub server's request log and its view reports, one per video
 * opened and prepared, show which lists and sources were fetched and which videos played.
 */
package com.almezo.mealtime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almezo.mealtime.R;
import com.almezo.mealtime.Screen;
import com.almezo.mealtime.activity.MainActivity;
import com.almezo.mealtime.util.IntentUtils;
import com.almezo.mealtime.util.PrefsUtil;
import com.almezo.media_widget.IjkVideoView;
import com.almezo.network.NameValuePair;
import com.almezo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
    private StubServer server;
    private MainActivity main;
    /**
     * Holds the most recently started player activity; every start replaces it, so the helpers
     * always act on the newest one.
     */
    private ActivityController<? extends Activity> player;

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty("mealtime.server", server.baseUrl());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler);
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        System.clearProperty("mealtime.server");
        server.stop();
    }

    /** Taps the cover at this list position and starts the activity its Intent resolves to. */
    private void tapCover(int position) {
        RecyclerView list = main.findViewById(R.id.recycler);
        // Screen.rows is called before the lookup so that the holder at the requested adapter
        // position exists.
        Screen.rows(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cover).performClick();
        start(shadowOf(main).getNextStartedActivity());
    }

    private void start(Intent intent) {
        try {
            // The activity class is resolved from the Intent through the package manager, so the
            // test follows whichever route the cover click chose.
            String name = main.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            player = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private View view(int id) {
        return player.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private IjkVideoView video() {
        return (IjkVideoView) view(R.id.video_view);
    }

    /** Waits until n videos have been opened and reported (each new video reports once when prepared). */
    private void waitReports(int n) {
        Screen.waitFor(() -> server.viewReports().size() == n);
    }

    private void tapController(String label) {
        // The controller's first child holds the buttons, matched by their visible label; a
        // missing label fails the test with that label as the message.
        ViewGroup bar = (ViewGroup) ((ViewGroup) view(R.id.media_controller_view)).getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (label.equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(label);
    }

    private void play(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void leave() {
        // Runs the lifecycle through to destroyed, so everything the player does on exit, such as
        // storing the position or recycling bitmaps, has happened before the next step.
        player.pause().stop().destroy();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void coverTapPlaysTheCardToTheCompletionView() {
        tapCover(1);
        waitReports(1);
        assertEquals("Fluffy Buttermilk Pancakes", text(R.id.title));
        assertEquals("Mushroom Risotto", text(R.id.next_title));
        assertTrue(server.requests().contains("GET /1/api/post/videos/list?id=101"));
        // The stub video ends at 3000 ms: after 2900 ms the completion view is still hidden, and
        // 100 ms more shows it.
        play(2900);
        assertFalse(shown(R.id.complete_view));
        play(100);
        assertTrue(shown(R.id.complete_view));

        // Replay hides the completion view and plays the full 3000 ms again.
        view(R.id.replay).performClick();
        assertFalse(shown(R.id.complete_view));
        play(2900);
        assertFalse(shown(R.id.complete_view));
        play(100);
        assertTrue(shown(R.id.complete_view));
        view(R.id.btn_next_with_text).performClick();
        waitReports(2);
        assertEquals("Mushroom Risotto", text(R.id.title));
        assertEquals(Arrays.asList("e7a1c2d4-0001", "e7a1c2d4-0002"), server.viewReports());
    }

    @Test
    public void networkChangesWhilePlaying() {
        tapCover(1);
        waitReports(1);
        ConnectivityManager manager = main.getSystemService(ConnectivityManager.class);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);

        shadowOf(manager).setActiveNetworkInfo(null);
        broadcast();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());

        PrefsUtil.putBoolean("settings", "play_in_mobile_network", true);
        shadowOf(manager).setActiveNetworkInfo(mobile);
        broadcast();
        assertNull(ShadowDialog.getLatestDialog());

        PrefsUtil.putBoolean("settings", "play_in_mobile_network", false);
        broadcast();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(player.get().isFinishing());
    }

    private void broadcast() {
        main.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void nextAndPreviousSkipDateHeaders() {
        // Position 2 holds the second card; next and previous step over date header rows, so the
        // titles jump straight from card to card.
        tapCover(2);
        waitReports(1);
        assertEquals("Fish Tacos", text(R.id.next_title));
        tapController("Next");
        waitReports(2);
        assertEquals("Fish Tacos", text(R.id.title));
        assertEquals("Chickpea Curry", text(R.id.next_title));
        tapController("Previous");
        waitReports(3);
        tapController("Previous");
        waitReports(4);
        assertEquals("Fluffy Buttermilk Pancakes", text(R.id.title));
        // Previous on the first card opens nothing, so no further view report is sent.
        tapController("Previous");
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("e7a1c2d4-0002", "e7a1c2d4-0003", "e7a1c2d4-0002", "e7a1c2d4-0001"),
                server.viewReports());
        // Moving between videos reuses the list for post 101, which is fetched only once.
        assertEquals(1, Collections.frequency(server.requests(), "GET /1/api/post/videos/list?id=101"));
    }

    @Test
    public void failingSourceFallsBackToTheNextUrlThenTheRetryView() {
        // Position 6 is the curry card; the player must request both curry-hd.mp4 and curry.mp4
        // and still prepare and report once.
        tapCover(6);
        waitReports(1);
        assertTrue(server.requests().containsAll(Arrays.asList("GET /videos/curry-hd.mp4", "GET /videos/curry.mp4")));
        assertFalse(shown(R.id.retry_view));
        assertEquals("Greek Salad", text(R.id.next_title));

        view(R.id.btn_next_with_text).performClick();
        // The following card cannot be played, so the retry view appears and the next title is
        // hidden.
        Screen.waitFor(() -> shown(R.id.retry_view));
        assertFalse(shown(R.id.next_title));
        // Retry hides the view and fetches the video list for post 105 again, then fails back to
        // the retry view; neither failure sends a view report.
        view(R.id.retry_view).performClick();
        assertFalse(shown(R.id.retry_view));
        Screen.waitFor(() -> shown(R.id.retry_view));
        assertEquals(2, Collections.frequency(server.requests(), "GET /1/api/post/videos/list?id=105"));
        assertEquals(Collections.singletonList("e7a1c2d4-0004"), server.viewReports());
    }

    @Test
    public void leavingStoresThePositionAndOnlyTheSameVideoResumes() {
        tapCover(1);
        waitReports(1);
        // Leaving after 1200 ms stores the position. Opening a different video must start near
        // zero, and so must returning to the first one after that other video; only reopening the
        // same video right after leaving it resumes at 1200 ms or later.
        play(1200);
        leave();
        tapCover(2);
        waitReports(2);
        assertTrue(video().getCurrentPosition() < 1200);
        leave();
        tapCover(1);
        waitReports(3);
        assertTrue(video().getCurrentPosition() < 1200);
        play(1200);
        leave();
        tapCover(1);
        waitReports(4);
        assertTrue(video().getCurrentPosition() >= 1200);
    }

    @Test
    public void leavingDuringALoadingFrameRecyclesItsBitmapsOnlyAfterTheFrame() throws Exception {
        tapCover(1);
        PlayerFragment.PlayerLoadingThread thread = ((PlayerFragment) ((FragmentActivity) player.get())
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadingThread;
        // icon is private, so it is read from the loading thread by reflection.
        Field field = PlayerFragment.PlayerLoadingThread.class.getDeclaredField("icon");
        field.setAccessible(true);
        Bitmap icon = (Bitmap) field.get(thread);
        CountDownLatch drawing = new CountDownLatch(1);
        // Starts as true so that a frame that is interrupted and returns early also fails the
        // assertion.
        AtomicBoolean recycledMidFrame = new AtomicBoolean(true);
        // A slow frame on the drawing thread, still using the icon when the user leaves.
        new Handler(thread.getLooper()).post(() -> {
            drawing.countDown();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            recycledMidFrame.set(icon.isRecycled());
        });
        // Waits until the frame has begun, so leave happens while the slow frame is still using
        // the icon.
        drawing.await();
        leave();
        // The icon must survive the running frame and be recycled only after that frame ends.
        assertFalse(recycledMidFrame.get());
        assertTrue(icon.isRecycled());
    }

    @Test
    public void positionPastTheEndShowsNoMoreVideo() {
        // Opens the player route directly with a position past the last list item, instead of
        // tapping a cover.
        start(IntentUtils.buildIntent("/player", new NameValuePair("position", "8")));
        shadowOf(getMainLooper()).idle();
        assertEquals("No more videos", ShadowToast.getTextOfLatestToast());
    }
}
