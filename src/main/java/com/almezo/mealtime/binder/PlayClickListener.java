/*
 * Opens the player on click through the "/player" route with a "position" parameter, read from the
 * holder's state at click time rather than when the listener was attached.
 */
package com.almezo.mealtime.binder;

import android.view.View;

import com.almezo.mealtime.util.IntentUtils;
import com.almezo.network.NameValuePair;

class PlayClickListener implements View.OnClickListener {
    final ClickBinder binder;

    PlayClickListener(ClickBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.startActivity(v.getContext(), IntentUtils.buildIntent("/player", new NameValuePair("position", String.valueOf(binder.getHolder().state.position))));
    }
}
