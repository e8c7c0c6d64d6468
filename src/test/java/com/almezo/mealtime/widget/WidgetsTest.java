/*
 * Robolectric tests of three widgets: AboutDragLayout, moved by synthetic touch gestures and frame
 * draws until it settles; MealtimeIndicator, whose type attribute and parameter are range-checked;
 * and the RotationView in fragment_player, whose draws a Canvas subclass records. setUp gives each
 * test a fresh resumed Activity, so content views never carry over from one test to the next.
 */
package com.almezo.mealtime.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.almezo.mealtime.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aboutDragLayoutSettlesByReleaseVelocityAndOffset() {
        AboutDragLayout layout = new AboutDragLayout(activity, Robolectric.buildAttributeSet().build());
        FrameLayout dragView = new FrameLayout(activity);
        View touch = new View(activity);
        touch.setTag("touch");
        dragView.addView(touch, new FrameLayout.LayoutParams(-1, 100));
        layout.setDragView(dragView);
        List<Boolean> opens = new ArrayList<>();
        layout.setDragListener(opens::add);
        activity.setContentView(layout);
        shadowOf(getMainLooper()).idle();
        assertEquals(370, dragView.getTop());

        // {y, dy, ms}: slow drags snap to the nearer end; flings go their way unless within 0.1 of where they start.
        int[][] gestures = {{420, -100, 2000}, {420, -250, 2000}, {200, 100, 2000}, {200, 250, 2000},
                {420, -50, 50}, {200, 20, 50}, {200, 60, 50}, {420, -30, 50}};
        // true pairs with top 370 and false with top 0. Slow drags move 100 or 250 px in 2000 ms;
        // flings move 20 to 60 px in 50 ms. Gesture 0 is released at 270, nearer 370, so true;
        // gesture 1 is released at 120, so false. The 0.1 threshold is 37 px of 370: gesture 5 (20
        // px) stays at 0, gesture 6 (60 px) reaches 370, and gesture 7 (30 px up) stays at 370.
        Boolean[] expected = {true, false, false, true, false, false, true, true};
        for (int i = 0; i < gestures.length; i++) {
            // Each gesture starts where the previous one settled, which is why y is 420 after a
            // true and 200 after a false.
            drag(layout, gestures[i][0], gestures[i][1], gestures[i][2]);
            assertEquals("gesture " + i, expected[i] ? 370 : 0, dragView.getTop());
        }
        // The listener gets one call per gesture, even when the view settles back where it began,
        // and none from the first layout.
        assertEquals(Arrays.asList(expected), opens);
    }

    @Test
    public void progressOutsideZeroToOneIsRejectedUnchanged() {
        assertIndicatorTypeRejected("2");
        assertIndicatorTypeRejected("-1");
        MealtimeIndicator indicator = new MealtimeIndicator(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.indicatorType, "0").build());
        indicator.setParameter(1F);
        indicator.setParameter(0F);
        for (float bad : new float[] {1.01F, -0.01F}) {
            // Cleared first, so the check below covers only the rejected call.
            shadowOf(indicator).clearWasInvalidated();
            assertThrows(IllegalArgumentException.class, () -> indicator.setParameter(bad));
            assertFalse(shadowOf(indicator).wasInvalidated());
        }
    }

    @Test
    public void bufferingIndicatorSpinsItsImage() {
        View player = LayoutInflater.from(activity).inflate(R.layout.fragment_player, null);
        RotationView indicator = player.findViewById(R.id.buffering_indicator);
        // measure(0, 0) passes UNSPECIFIED specs, so the view picks its own size, and that
        // measured width is the expected image width.
        indicator.measure(0, 0);
        List<String> ops = new ArrayList<>();
        // Records rotate and drawBitmap calls instead of painting, and names a recycled bitmap
        // separately.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float degrees) {
                ops.add("rotate " + degrees);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                ops.add(bitmap.isRecycled() ? "recycled image" : "image " + bitmap.getWidth());
            }
        };
        indicator.draw(canvas);
        // Cleared between the two draws, so the assertion below shows that the second draw itself
        // asked for another frame.
        shadowOf(indicator).clearWasInvalidated();
        indicator.draw(canvas);
        int size = indicator.getMeasuredWidth();
        assertEquals(Arrays.asList("rotate 10.0", "image " + size, "rotate 20.0", "image " + size), ops);
        assertTrue(shadowOf(indicator).wasInvalidated());

        // Detached and attached again, as when its screen comes back, it spins a live image.
        activity.setContentView(player);
        activity.setContentView(new View(activity));
        activity.setContentView(player);
        shadowOf(getMainLooper()).idle();
        assertTrue(indicator.isAttachedToWindow());
        ops.clear();
        indicator.draw(canvas);
        // 30 shows the angle carries on from 20 through the detach, 10 degrees per draw. "image"
        // rather than "recycled image" shows the bitmap is live again.
        assertEquals(Arrays.asList("rotate 30.0", "image " + size), ops);
    }

    private void assertIndicatorTypeRejected(String type) {
        assertThrows(IllegalArgumentException.class, () -> new MealtimeIndicator(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.indicatorType, type).build()));
    }

    /**
     * Sends DOWN at (50, y), then ten MOVEs stepping dy evenly over ms, then UP at the last point,
     * so the release velocity is dy/ms. For dy -50 and ms 50, each step is -5 px in 5 ms.
     */
    private static void drag(View view, int y, int dy, int ms) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * i / 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 50, y + dy, 0));
        // Frames: each draw lets the layout continue its settle.
        Canvas frame = new Canvas();
        // 60 frames of 16 ms give about 0.96 s to settle. The parent is drawn, not the view,
        // because the framework calls a child's computeScroll when the parent draws it, and a
        // view's own draw(Canvas) does not.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            ((View) view.getParent()).draw(frame);
        }
    }
}
