/*
 * Robolectric tests of MainActivity's title and app bar against the stub server. They cover the
 * long click that opens the easter egg dialog, the click that scrolls the list back to the first
 * item, and how a collapsed app bar keeps the refresh layout from taking a pull. takesPull probes
 * the layout by feeding its intercept method a down and then a downward move, and reports whether
 * it claims the move.
 */
package com.almezo.mealtime.activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almezo.mealtime.R;
import com.almezo.mealtime.Screen;
import com.almezo.mealtime.dialog.EasterEggDialog;
import com.almezo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTitleTest {
    private StubServer server;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty("mealtime.server", server.baseUrl());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler);
        // Waits for the first rows, so there is a list to scroll.
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        System.clearProperty("mealtime.server");
        server.stop();
    }

    @Test
    public void longClickOnTitleShowsEasterEggUntilOk() {
        activity.findViewById(R.id.app_title).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EasterEggDialog && dialog.isShowing());
        assertEquals("Build: release\nVersion: 1.0\nChannel: official",
                ((TextView) dialog.findViewById(R.id.easter_egg_content)).getText().toString());
        dialog.findViewById(R.id.btn_sure).performClick();
        // Idling runs the queued dismissal before the dialog is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clickOnTitleScrollsListToTop() {
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Jumping to the last of the eight rows makes a later row first, so the check below proves
        // there is scrolling to undo.
        list.scrollToPosition(7);
        shadowOf(getMainLooper()).idle();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        activity.findViewById(R.id.app_title).performClick();
        // Two seconds gives the scroll back to the top time to finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void collapsedAppBarBlocksRefreshPullUntilExpandedOrDetached() {
        AppBarLayout bar = activity.findViewById(R.id.app_bar);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh);
        assertTrue(takesPull(refresh));
        // Collapsing without animation applies at once; idling runs any work posted because of it.
        bar.setExpanded(false, false);
        shadowOf(getMainLooper()).idle();
        assertFalse(takesPull(refresh));

        // Not taken by the refresh layout, a slow short pull reaches the list and brings the bar back.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 110; y <= 180; y += 10) {
            // Eight moves, each 10 px lower and 500 ms later, reaching y 180 at 4000 ms, the same
            // time as the up.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + (y - 100) * 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 100, 180, 0));
        // The pull expanded the bar fully, its top back at 0, without starting a refresh, and the
        // layout takes pulls again.
        assertEquals(0, bar.getTop());
        assertFalse(refresh.isRefreshing());
        assertTrue(takesPull(refresh));

        bar.setExpanded(false, false);
        shadowOf(getMainLooper()).idle();
        assertFalse(takesPull(refresh));
        ((ViewGroup) bar.getParent()).removeView(bar);
        assertTrue(takesPull(refresh));
    }

    /** Whether the refresh layout intercepts a downward pull. */
    private static boolean takesPull(SwipeRefreshLayout refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A down at y 100, then a move to y 200 within 50 ms. Only the move's result is returned,
        // since it tells whether the layout claimed the drag.
        return refresh.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
    }
}
