/*
 * When the dialog is cancelled, forwards a back press to the activity hosting it, so that
 * activity's own back handling runs.
 */
package com.almezo.mealtime.dialog;

import android.content.DialogInterface;

class DisablePlayCancelListener implements DialogInterface.OnCancelListener {
    final MealtimeDisablePlayDialog dialog;

    DisablePlayCancelListener(MealtimeDisablePlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.getActivity().onBackPressed();
    }
}
