/*
 * Fills a text or image view from the Model field picked by the view's id, and hides the view when
 * that field has no value.
 */
package com.almezo.mealtime.binder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.R;
import com.almezo.mealtime.model.Model;

public class FieldBinder extends ModelBinder {

    @Override
    public void bind(Model data) {
        // A null value means the id has no field mapping or the field is empty; the view is set
        // GONE so it takes no layout space.
        Object value = resolveValue(getViewId(), data);
        if (value == null) {
            hide(getView());
        } else {
            // Visibility is restored first because an earlier bind of the same view may have set
            // it GONE; a value that fits neither branch leaves the view visible but unchanged.
            getView().setVisibility(View.VISIBLE);
            if (value instanceof CharSequence && getView() instanceof TextView) {
                setText((TextView) getView(), (CharSequence) value);
            } else if (value instanceof String && getView() instanceof SimpleDraweeView) {
                setImage((SimpleDraweeView) getView(), (String) value);
            }
        }
    }

    private void setImage(ImageView view, String url) {
        if (view instanceof SimpleDraweeView) {
            // The view's height follows its width at ratio 1.78, so a 356 px wide view is 200 px
            // tall.
            view.setImageURI(Uri.parse(url));
            ((SimpleDraweeView) view).setAspectRatio(1.78F);
        }
    }

    private void setText(TextView view, CharSequence value) {
        view.setText(value);
    }

    private void hide(View view) {
        view.setVisibility(View.GONE);
    }

    private Object resolveValue(int id, Model data) {
        Object value;
        switch (id) {
            case R.id.title:
                value = data.getTitle();
                break;
            case R.id.description:
                value = data.getDescription();
                break;
            case R.id.cover:
                value = data.getImageLarge();
                break;
            case R.id.duration:
                // formatDuration never returns null, so the duration view stays visible even
                // without a duration, showing zero minutes and seconds.
                value = formatDuration(data.getPost().duration);
                break;
            case R.id.share_count:
                // The counts are turned into text with toString, which needs the count object and
                // the field to be present.
                value = data.getCount().share.toString();
                break;
            case R.id.view_count:
                value = data.getCount().view.toString();
                break;
            default:
                value = null;
                break;
        }
        return value;
    }

    /**
     * Splits seconds into minutes and leftover seconds, e.g. 125 gives 2 and 5, then fills the
     * duration format string from resources; null gives 0 and 0.
     */
    private String formatDuration(Integer duration) {
        int min = 0, sec = 0;
        if (duration != null) {
            min = duration / 60;
            sec = duration % 60;
        }
        return String.format(MealtimeApplication.getInstance().getString(R.string.duration), min, sec);
    }
}
