/*
 * Opens the share card for one Model: the model is parked on MainActivity so the card can fetch it
 * in onCreateView, and the item's root Y goes into the arguments as the card's start position.
 */
package com.almezo.mealtime.binder;

import android.os.Bundle;
import android.view.View;

import com.almezo.mealtime.activity.MainActivity;
import com.almezo.mealtime.dialog.ShareCardDialog;
import com.almezo.mealtime.model.Model;

class ShareClickListener implements View.OnClickListener {
    final ClickBinder binder;
    final Model model;

    ShareClickListener(ClickBinder binder, Model model) {
        this.binder = binder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (binder.getView().getContext() instanceof MainActivity) {
            ((MainActivity) binder.getView().getContext()).setModel(model);
        }
        Bundle bundle = new Bundle();
        // getY is relative to the item's parent; the card adds the title height to it.
        bundle.putFloat("y", binder.getHolder().rootView.getY());
        ShareCardDialog.newInstance(bundle).showIn(binder.getView().getContext());
    }
}
