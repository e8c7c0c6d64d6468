/*
 * Builds feed-card and date-header view holders through BinderFactory on a Robolectric
 * FrameLayout, binds Model objects to them, and reads the bound views back to check formatting and
 * visibility rules. The card helper makes a new holder on each call, but the date test rebinds one
 * holder, so each later check there sees what the earlier binds left behind.
 */
package com.almezo.mealtime.binder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.almezo.mealtime.R;
import com.almezo.mealtime.model.Model;
import com.almezo.mealtime.model.proto.Count;
import com.almezo.mealtime.model.proto.Post;
import com.almezo.mvp.binder.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BinderRulesTest {
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Title and counts are fixed (share 2, view 9), so only duration and description vary; no
     * image is set, which is why the cover is expected to be hidden.
     */
    private ViewHolder card(Integer duration, String description) {
        ViewHolder holder = BinderFactory.createFeed(parent, R.layout.item_feed);
        holder.setData(new Model.Builder().setTitle("Soup").setDescription(description)
                .setPost(new Post.Builder().duration(duration).build())
                .setCount(new Count.Builder().share(2).view(9).build()).build());
        return holder;
    }

    private static String text(ViewHolder holder, int id) {
        return ((TextView) holder.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsDurationAsMinutesAndSecondsAndHidesMissingFields() {
        ViewHolder holder = card(125, null);
        // 125 seconds is 2 minutes and 5 seconds, shown with the seconds padded to two digits.
        assertEquals("2:05", text(holder, R.id.duration));
        assertEquals("2", text(holder, R.id.share_count));
        assertEquals(View.GONE, holder.rootView.findViewById(R.id.description).getVisibility());
        assertEquals(View.GONE, holder.rootView.findViewById(R.id.cover).getVisibility());

        holder = card(null, "Hot");
        // A null duration is shown as zero rather than left blank.
        assertEquals("0:00", text(holder, R.id.duration));
        assertEquals(View.VISIBLE, holder.rootView.findViewById(R.id.description).getVisibility());
    }

    @Test
    public void dateHeaderShowsTheWeekdayOfItsTimestamp() {
        ViewHolder holder = BinderFactory.createDate(parent, R.layout.item_date);
        ImageView date = (ImageView) holder.rootView.findViewById(R.id.date);
        // Noon UTC, so the weekday is the same in every time zone from UTC-11 to UTC+11.
        holder.setData(new Model.Builder().setTimestamp(1433332800L).build());
        assertEquals(R.drawable.wednesday, shadowOf(date.getDrawable()).getCreatedFromResId());
        // 4 * 86400 seconds is exactly four days, so the weekday moves from Wednesday to Sunday.
        holder.setData(new Model.Builder().setTimestamp(1433332800L + 4 * 86400).build());
        assertEquals(R.drawable.sunday, shadowOf(date.getDrawable()).getCreatedFromResId());
        // A model with no timestamp must still leave the sunday drawable showing on the reused
        // holder.
        holder.setData(new Model.Builder().build());
        assertEquals(R.drawable.sunday, shadowOf(date.getDrawable()).getCreatedFromResId());
    }
}
