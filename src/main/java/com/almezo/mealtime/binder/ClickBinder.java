/*
 * Turns a bound view into a click target chosen by its id: the share area opens the share card for
 * the bound Model and the cover starts the player; any other id gets no listener.
 */
package com.almezo.mealtime.binder;

import com.almezo.mealtime.R;
import com.almezo.mealtime.model.Model;

public class ClickBinder extends ModelBinder {

    @Override
    public void bind(Model data) {
        switch (getViewId()) {
            case R.id.share_area:
                attachShareListener(data);
                break;
            case R.id.cover:
                attachPlayListener();
                break;
            default:
                break;
        }
    }

    private void attachShareListener(final Model model) {
        getView().setOnClickListener(new ShareClickListener(this, model));
    }

    private void attachPlayListener() {
        getView().setOnClickListener(new PlayClickListener(this));
    }
}
