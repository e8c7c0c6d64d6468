/*
 * Nothing is created until show builds an AlertDialog. The object itself is the positive button's
 * listener, so onClick runs only on yes. The no button has no listener and only closes the dialog.
 * The which argument is ignored because no other button reaches onClick.
 */
package com.almezo.mealtime.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.R;
import com.almezo.mealtime.util.ToastUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Asks to confirm, then clears Fresco's image caches and Volley's HTTP cache.
 */
public class CleanCacheDialog implements DialogInterface.OnClickListener {

    public static CleanCacheDialog newInstance() {
        return new CleanCacheDialog();
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.clean_cache_confirm)
                .setPositiveButton(R.string.yes, this)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fresco.getImagePipeline().clearCaches();
        MealtimeApplication.getInstance().getRequestManager().getCache().clear();
        ToastUtil.showResource(R.string.cache_cleaned);
    }
}
