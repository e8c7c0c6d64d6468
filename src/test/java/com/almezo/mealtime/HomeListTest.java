/*
 * Robolectric tests of the home list against a stub server whose address reaches the app through
 * the mealtime.server system property. setUp starts the server, launches MainActivity and idles
 * the main looper until the adapter holds the eight rows the stub serves. tearDown clears the
 * property and stops the server so the next test starts clean. Rows are read through Screen,
 * refresh is driven by calling the layout's listener directly, and raw touch events check how
 * scrolling and refresh interact.
 */
package com.almezo.mealtime;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.almezo.mealtime.activity.MainActivity;
import com.almezo.stubserver.StubServer;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    /**
     * The request line as the stub records it, counted to prove that a refresh actually reached
     * the network.
     */
    private static final String LIST = "GET /1/fandian/meals/list";
    private StubServer server;
    private RecyclerView list;
    private SwipeRefreshLayout refresh;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Set before the activity is built, since building it with setup already starts the first
        // list load.
        System.setProperty("mealtime.server", server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recycler);
        refresh = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
        Screen.waitFor(() -> list.getAdapter().getItemCount() == 8);
    }

    @After
    public void tearDown() {
        System.clearProperty("mealtime.server");
        server.stop();
    }

    @Test
    public void showsTheMealsOfTheServerWithTheirCovers() {
        List<String> rows = Screen.rows(list);
        String base = server.baseUrl();
        // Bracketed words are weekday icon resource names. Headers at 0, 3 and 5 mean Wednesday
        // has two meals, Tuesday one and Monday two. A card row gives the title, cover URL, share
        // label, the counts, the duration and the description.
        assertEquals("[wednesday]", rows.get(0));
        assertEquals("Fluffy Buttermilk Pancakes | [cover " + base + "/images/pancakes.png] Share | 34 | 1520 | 3:05 | "
                + "Light pancakes with maple syrup and berries. |", rows.get(1));
        assertEquals("[tuesday]", rows.get(3));
        assertEquals("[monday]", rows.get(5));
        // Only the start is compared, so this meal's description is left unchecked.
        assertTrue(rows.get(7).startsWith("Greek Salad | [cover " + base + "/images/salad.png] Share | 3 | 310 | 1:36"));

        SimpleDraweeView cover = (SimpleDraweeView) list.getChildAt(1).findViewById(R.id.cover);
        // Making the top-level drawable visible lets the drawee attach and submit its image
        // request, which the stub then records.
        cover.getTopLevelDrawable().setVisible(true, false);
        Screen.waitFor(() -> server.requests().contains("GET /images/pancakes.png"));
    }

    @Test
    public void refreshGestureLoadsAgainAndStopsTheSpinnerAlsoWhenTheServerIsDown() throws Exception {
        pullToRefresh();
        // Two list requests in total, the first load plus this refresh, and the spinner must be
        // off again.
        Screen.waitFor(() -> count(LIST) == 2 && !refresh.isRefreshing());
        assertEquals(8, list.getAdapter().getItemCount());

        // With the server gone the reload fails, yet the spinner must still stop and the eight
        // rows already loaded must stay.
        server.stop();
        pullToRefresh();
        Screen.waitFor(() -> !refresh.isRefreshing());
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingTheListBlocksTheRefreshGestureUntilTheNextTouch() {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Moves up in 20 px steps from y 280 to 100, one every 20 ms, which scrolls the list and
        // must disable the refresh layout for the rest of the gesture.
        for (int y = 280; y >= 100; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertFalse(refresh.isEnabled());
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 100, 0));
        // Three seconds lets any fling settle, so the list is idle before the next touch.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        t = SystemClock.uptimeMillis();
        // A new ACTION_DOWN on the refresh layout must enable it again.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertTrue(refresh.isEnabled());
    }

    /** What the layout does when the user pulls far enough: spinner on, then its listener. */
    private void pullToRefresh() throws Exception {
        // The listener field is private, so reflection fetches it; this skips the drag physics and
        // triggers exactly the end of a completed pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The old rows must stay on screen while the reload runs, instead of the list being
        // emptied first.
        assertFalse(list.getAdapter().getItemCount() == 0);
    }

    private long count(String request) {
        // Only exact matches count, so image fetches and other paths are ignored.
        return server.requests().stream().filter(request::equals).count();
    }
}
