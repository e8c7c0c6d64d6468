/*
 * Robolectric tests of the share flow against the stub server. setUp launches MainActivity and
 * waits for the first rows. openCard taps a row's share area and returns the card inside the
 * fragment in R.id.fragment_dialog, whose opening and closing animations are checked through the
 * card's Y position. Shares are observed as intents started through the application's shadow.
 * Target apps are faked by registering ACTION_SEND filters in the shadow package manager, so a
 * target counts as installed only in tests that call install. The player test follows the real
 * route from a cover tap into the player activity and moves playback time with play.
 */
package com.almezo.mealtime;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.almezo.mealtime.activity.MainActivity;
import com.almezo.media_widget.IjkVideoView;
import com.almezo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing from the share card over the home list and from the player, with the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private StubServer server;
    private MainActivity main;
    private RecyclerView list;
    /**
     * Card Y at creation, just under the tapped row's title; the card must start here and come
     * back here after closing.
     */
    private float startY;

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty("mealtime.server", server.baseUrl());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RecyclerView) main.findViewById(R.id.recycler);
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        System.clearProperty("mealtime.server");
        server.stop();
    }

    @Test
    public void shareCardFromListRow() throws Exception {
        install("com.tencent.mm");
        View card = openCard(2);
        // No frame has run yet, so the card still sits at its start, showing that it opens from
        // the row.
        assertEquals(startY, card.getY(), 0);
        assertEquals("Mushroom Risotto", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals(server.baseUrl() + "/images/risotto.png",
                Screen.coverUri(card.findViewById(R.id.cover)).toString());
        View root = dialogFragment().getView();
        // Unpaused, Robolectric's choreographer moves the clock itself: idle() runs an animation to its end.
        shadowOf(getMainLooper()).idle();
        // After the opening animation the card is centred: its Y is half of the height the root
        // leaves free around it.
        assertEquals((root.getHeight() - card.getHeight()) / 2, card.getY(), 0);

        card.findViewById(R.id.wechat_icon).performClick();
        assertShared("com.tencent.mm", "Mushroom Risotto", "/post/102");
        shadowOf(getMainLooper()).idle();
        // A successful share sends the card a full root height up, off the top, and the fragment
        // removes itself.
        assertEquals(-root.getHeight(), card.getY(), 0);
        assertNull(dialogFragment());
    }

    @Test
    public void shareWithoutTheAppLeavesCard() {
        // No target app is installed in this test, so the share resolves to nothing: no activity
        // starts, and the card stays centred and open.
        View card = openCard(1);
        shadowOf(getMainLooper()).idle();
        float centre = card.getY();
        card.findViewById(R.id.qq_icon).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(centre, card.getY(), 0);
        assertNotNull(dialogFragment());
    }

    @Test
    public void cancelOrOutsideTouchClosesOnce() {
        openCard(4);
        shadowOf(getMainLooper()).idle();
        // An outside touch on a settled card closes it completely.
        touchOutside();
        shadowOf(getMainLooper()).idle();
        assertNull(dialogFragment());

        View card = openCard(2);
        shadowOf(getMainLooper()).idle();
        // Frames now come only as play() moves the clock, so the second tap lands mid-close.
        ShadowChoreographer.setPaused(true);
        card.findViewById(R.id.btn_cancel).performClick();
        play(800);
        // A second cancel and an outside touch, arriving 800 ms into the running close, must
        // neither restart nor repeat it. After another 3000 ms the card is back at its start and
        // the fragment is gone.
        card.findViewById(R.id.btn_cancel).performClick();
        touchOutside();
        play(3000);
        assertEquals(startY, card.getY(), 0);
        assertNull(dialogFragment());
    }

    @Test
    public void shareInPlayer() throws Exception {
        install("com.tencent.mobileqq");
        install("com.sina.weibo");
        // Lays out all rows so child 4 exists and has a cover to tap.
        Screen.rows(list);
        list.getChildAt(4).findViewById(R.id.cover).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        // The cover tap starts an internal route; the package manager resolves it to the player
        // activity's class name, which is then built with that same intent.
        String name = main.getPackageManager().resolveActivity(route, 0).activityInfo.name;
        Activity player = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), route)
                .setup().get();
        IjkVideoView video = (IjkVideoView) player.findViewById(R.id.video_view);
        // Waits until the video is ready, then plays half a second so there is a position to
        // compare.
        Screen.waitFor(video::isInPlaybackState);
        play(500);
        ArrayList<View> share = new ArrayList<>();
        // The share control is found by its visible text inside the media controller.
        player.findViewById(R.id.media_controller_view).findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int paused = video.getCurrentPosition();
        play(500);
        // Opening the share dialog pauses playback: the position must not move over the next 500
        // ms.
        assertEquals(paused, video.getCurrentPosition());

        dialog.findViewById(R.id.qq_icon).performClick();
        assertShared("com.tencent.mobileqq", "Fish Tacos", "/post/103");
        shadowOf(getMainLooper()).idle();
        // Sharing from the player leaves the dialog open, unlike the card on the list.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        play(500);
        assertFalse(dialog.isShowing());
        // Cancelling closes the dialog and playback resumes past the paused position.
        assertTrue(video.getCurrentPosition() > paused);

        play(3000);
        View complete = player.findViewById(R.id.complete_view);
        // Playing on to the end shows the completion view, which offers share icons of its own.
        assertEquals(View.VISIBLE, complete.getVisibility());
        complete.findViewById(R.id.sina_icon).performClick();
        assertShared("com.sina.weibo", "Fish Tacos", "/post/103");
    }

    /** Taps the share area of the list's row-th child; the card is created but not yet animated. */
    private View openCard(int row) {
        Screen.rows(list);
        View view = list.getChildAt(row);
        // Row top plus the title height is where the card is expected to start.
        startY = view.getY() + main.getResources().getDimensionPixelSize(R.dimen.title_height);
        view.findViewById(R.id.share_area).performClick();
        // Runs the pending fragment add now, so the dialog's view exists to be returned.
        main.getSupportFragmentManager().executePendingTransactions();
        return dialogFragment().getView().findViewById(R.id.card);
    }

    private void touchOutside() {
        // A down at (1, 1) of the fragment root, the corner, outside the centred card.
        dialogFragment().getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private Fragment dialogFragment() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_dialog);
    }

    private void assertShared(String pkg, String title, String path) {
        // Takes the next started intent off the queue, so each call checks exactly one share.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(pkg, sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(title) && text.contains(server.baseUrl() + path));
    }

    /** Advances the clock by ms in frame steps. */
    private static void play(long ms) {
        // Rounds up to whole steps: play(500) runs 32 steps of 16 ms, 512 ms in total.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Registers an app of that package that takes ACTION_SEND text/plain. */
    private static void install(String pkg) throws Exception {
        // The activity name is arbitrary; only the package has to match, because share sets the
        // intent's package.
        ComponentName activity = new ComponentName(pkg, pkg + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // The DEFAULT category is required, as implicit intents passed to startActivity only match
        // filters that declare it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(activity);
        pm.addIntentFilterForActivity(activity, filter);
    }
}
