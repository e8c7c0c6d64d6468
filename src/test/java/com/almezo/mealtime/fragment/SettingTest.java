/*
 * Exercises the settings screen against a StubServer. setUp turns play_in_mobile_network on,
 * builds MainActivity and opens settings through its menu with follow, which FeedbackTest also
 * uses. Tests flip the mobile-play switch and read back the stored preference, clear the Volley
 * and Fresco caches through a confirmation dialog, and run the update check against stub answers,
 * an unknown path and a stopped server. Dialog buttons and touches idle the main looper so that
 * posted work has run before the assertions.
 */
package com.almezo.mealtime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.R;
import com.almezo.mealtime.activity.FeedbackActivity;
import com.almezo.mealtime.activity.MainActivity;
import com.almezo.mealtime.Screen;
import com.almezo.mealtime.util.PrefsUtil;
import com.almezo.stubserver.StubServer;
import com.android.volley.Cache;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private StubServer server;
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("mealtime.server", server.baseUrl());
        // Stored before MainActivity is built, so the switch starts on and the yes label starts in
        // its primary_dark color.
        PrefsUtil.putBoolean("settings", "play_in_mobile_network", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        settings = follow(main);
    }

    @After
    public void tearDown() {
        System.clearProperty("mealtime.server");
        server.stop();
    }

    /** Builds the activity that the one given started, resolved through the manifest. */
    static Activity follow(Activity from) throws Exception {
        // Takes the Intent the given activity started most recently, so it must be called right
        // after the action that starts one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        String name = intent.resolveActivityInfo(from.getPackageManager(), 0).name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void settingsJob() throws Exception {
        assertEquals(color(R.color.primary_dark), ((TextView) view(R.id.yes)).getCurrentTextColor());
        // A click on the row turns the setting off, saving false and greying the yes label to the
        // hint color.
        view(R.id.mobile_play).performClick();
        assertFalse(saved());
        assertEquals(color(R.color.hint), ((TextView) view(R.id.yes)).getCurrentTextColor());

        Cache volley = MealtimeApplication.getInstance().getRequestManager().getCache();
        Cache.Entry entry = new Cache.Entry();
        // Puts one entry in each store, a Volley entry under k and a 4x4 bitmap in Fresco's memory
        // cache under cover, so clearing can be seen in both.
        entry.data = new byte[] {1};
        volley.put("k", entry);
        CacheKey key = new SimpleCacheKey("cover");
        ImagePipeline fresco = Fresco.getImagePipeline();
        fresco.getBitmapMemoryCache().cache(key, CloseableReference.of(new CloseableStaticBitmap(
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), b -> { }, ImmutableQualityInfo.FULL_QUALITY, 0)));
        view(R.id.clean_cache).performClick();
        // Cancel must leave both caches untouched; only confirming clears them.
        button(BUTTON_NEGATIVE);
        assertNotNull(volley.get("k"));
        assertTrue(fresco.hasCachedImage(key));
        view(R.id.clean_cache).performClick();
        button(BUTTON_POSITIVE);
        assertNull(volley.get("k"));
        assertFalse(fresco.hasCachedImage(key));
        assertEquals(text(R.string.cache_cleaned), ShadowToast.getTextOfLatestToast());

        view(R.id.update).performClick();
        Screen.waitFor(() -> text(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()));

        view(R.id.feedback).performClick();
        // The feedback row starts FeedbackActivity, which follow resolves from the manifest.
        assertEquals(FeedbackActivity.class, follow(settings).getClass());
    }

    @Test
    public void switchSavesEachChange() {
        View button = view(R.id.mobile_play_button);
        // Real touch events toggle the switch itself, and each change is saved at once: off, then
        // on again.
        tap(button);
        assertFalse(saved());
        tap(button);
        assertTrue(saved());
        view(R.id.mobile_play).performClick();
        assertFalse(saved());
    }

    @Test
    public void updateStatuses() {
        // With latest version code 2 the first check raises no toast, as the count of one below
        // shows.
        server.setLatestVersionCode(2);
        view(R.id.update).performClick();
        // The first check has read its answer once its thread has ended.
        Screen.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("update-check")));
        assertTrue(server.requests().contains("GET /update"));
        server.setLatestVersionCode(1);
        view(R.id.update).performClick();
        Screen.waitFor(() -> text(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowToast.shownToastCount());

        // The server base is read on each check, so an unknown path gives the error toast and a
        // stopped server gives the connect-timeout toast.
        System.setProperty("mealtime.server", server.baseUrl() + "/missing");
        view(R.id.update).performClick();
        Screen.waitFor(() -> text(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        System.setProperty("mealtime.server", server.baseUrl());
        view(R.id.update).performClick();
        Screen.waitFor(() -> text(R.string.connect_timeout).equals(ShadowToast.getTextOfLatestToast()));
    }

    private View view(int id) {
        return settings.findViewById(id);
    }

    private String text(int id) {
        return settings.getString(id);
    }

    private int color(int id) {
        return settings.getResources().getColor(id);
    }

    private static boolean saved() {
        return PrefsUtil.getBoolean("settings", "play_in_mobile_network", false);
    }

    private static void button(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A finger's tap in the middle of the view, dispatched from the window's root. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The coordinates are window-relative and aim at the view's centre; for example, a view at
        // (10, 20) sized 100 by 40 is tapped at (60, 40).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP with the same timestamp make one tap; dispatching from the root runs the
        // real touch routing rather than performClick.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(getMainLooper()).idle();
    }
}
