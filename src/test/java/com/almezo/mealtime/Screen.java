/*
 * Test helpers shared by the Robolectric tests. waitFor alternates running due main-looper work
 * with short real-time sleeps, so that work finishing on other threads, such as stub server
 * replies, gets posted and then run. rows forces a full layout and flattens each child into text
 * through describe, which walks the view tree depth first. coverUri reads a drawee's requested URI
 * by reflection, so cover checks don't depend on the image ever loading.
 */
package com.almezo.mealtime;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: waiting on the paused main looper, and reading what a view tree shows.
 */
public final class Screen {
    private Screen() {
    }

    /**
     * Idles the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, because idle() runs only what is already due and does not move
        // the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything already queued on the main thread, so the condition sees posted
            // results.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Gives other threads time to post their results before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lays the list out tall enough for every row and returns each row's visible texts, the weekday icon's
     * resource name and the cover's image URL.
     */
    public static List<String> rows(RecyclerView list) {
        // A 1080-wide, 50000-tall exact spec, so every row becomes a laid-out child; with a
        // screen-sized height only the visible rows would exist and getChildAt would miss the
        // rest.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            describe(list.getChildAt(i), row);
            // trim drops only the trailing space, so a row that ends in text keeps its final |, as
            // the expected rows show.
            rows.add(row.toString().trim());
        }
        return rows;
    }

    /**
     * The image URI that the view was last given (its own controller builder's request).
     */
    public static Uri coverUri(SimpleDraweeView view) {
        try {
            // getControllerBuilder is not public, so it is opened by reflection; the builder keeps
            // the last request set on the view even before any image loads.
            Method builder = SimpleDraweeView.class.getDeclaredMethod("getControllerBuilder");
            builder.setAccessible(true);
            return ((ImageRequest) ((AbstractDraweeControllerBuilder<?, ?, ?, ?>) builder.invoke(view))
                    .getImageRequest()).getSourceUri();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void describe(View view, StringBuilder out) {
        // Views that are not visible are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // SimpleDraweeView is itself an ImageView, so it must be tested before the plain ImageView
        // branch.
        if (view instanceof SimpleDraweeView) {
            out.append("[cover ").append(coverUri((SimpleDraweeView) view)).append("] ");
        } else if (view instanceof ImageView) {
            // The shadow remembers which resource the drawable was created from; that resource's
            // entry name, such as wednesday, is what a row shows.
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            out.append('[').append(view.getResources().getResourceEntryName(id)).append("] ");
        } else if (view instanceof TextView) {
            // Each text is followed by a pipe, which is why expected rows read like title | … |.
            out.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
