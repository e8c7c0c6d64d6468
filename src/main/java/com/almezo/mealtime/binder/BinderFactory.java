/*
 * Builds ViewHolders for three item layouts by attaching binders to child view ids; the holder
 * later hands each binder the bound Model, and each binder works on the view found under its id.
 */
package com.almezo.mealtime.binder;

import android.view.ViewGroup;

import com.almezo.mealtime.R;
import com.almezo.mvp.binder.ViewHolder;

public class BinderFactory {

    /**
     * Full feed card: the cover id gets two binders, one loading the image and one opening the
     * player on click, while share_area gets only a click binder.
     */
    public static ViewHolder createFeed(ViewGroup parent, int layoutId) {
        return new ViewHolder(parent, layoutId)
                .addBinder(R.id.title, new FieldBinder())
                .addBinder(R.id.cover, new FieldBinder())
                .addBinder(R.id.cover, new ClickBinder())
                .addBinder(R.id.share_count, new FieldBinder())
                .addBinder(R.id.view_count, new FieldBinder())
                .addBinder(R.id.duration, new FieldBinder())
                .addBinder(R.id.share_area, new ClickBinder())
                .addBinder(R.id.description, new FieldBinder());
    }

    public static ViewHolder createCompact(ViewGroup parent, int layoutId) {
        return new ViewHolder(parent, layoutId)
                .addBinder(R.id.title, new FieldBinder())
                .addBinder(R.id.cover, new FieldBinder());
    }

    /**
     * Only the date view is bound, to a weekday icon.
     */
    public static ViewHolder createDate(ViewGroup parent, int layoutId) {
        return new ViewHolder(parent, layoutId)
                .addBinder(R.id.date, new DateIconBinder());
    }
}
