/*
 * Shows a weekday icon for the Model's timestamp in the bound image view, using the device's
 * default time zone to pick the day.
 */
package com.almezo.mealtime.binder;

import android.widget.ImageView;

import com.almezo.mealtime.R;
import com.almezo.mealtime.model.Model;

import java.util.Calendar;
import java.util.Date;

public class DateIconBinder extends ModelBinder {
    @Override
    public void bind(Model data) {
        // Nothing changes when the timestamp is null or the view is not an ImageView, so the view
        // keeps whatever image it had before.
        if (data.getTimestamp() != null && getView() instanceof ImageView) {
            Calendar calendar = Calendar.getInstance();
            // timestamp is in seconds
            calendar.setTime(new Date(data.getTimestamp() * 1000L));
            // The day is read in the calendar's default zone: timestamp 0 is Thursday at midnight
            // UTC but Wednesday evening in any zone behind UTC, so the icon follows the device
            // zone.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    ((ImageView) getView()).setImageResource(R.drawable.sunday);
                    break;
                case Calendar.MONDAY:
                    ((ImageView) getView()).setImageResource(R.drawable.monday);
                    break;
                case Calendar.TUESDAY:
                    ((ImageView) getView()).setImageResource(R.drawable.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    ((ImageView) getView()).setImageResource(R.drawable.wednesday);
                    break;
                case Calendar.THURSDAY:
                    ((ImageView) getView()).setImageResource(R.drawable.thursday);
                    break;
                case Calendar.FRIDAY:
                    ((ImageView) getView()).setImageResource(R.drawable.friday);
                    break;
                case Calendar.SATURDAY:
                    ((ImageView) getView()).setImageResource(R.drawable.saturday);
                    break;
            }
        }
    }
}
