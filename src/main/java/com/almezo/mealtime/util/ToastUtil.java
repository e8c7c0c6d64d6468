/*
 * Shows short toasts through one shared Toast built on first use with the application context, so
 * a new message replaces the current text rather than queueing another toast.
 */
package com.almezo.mealtime.util;

import android.widget.Toast;

import com.almezo.mealtime.MealtimeApplication;

public class ToastUtil {
    private static Toast toast;

    private ToastUtil() {
    }

    public static void showResource(int resId) {
        show(MealtimeApplication.getInstance().getResources().getText(resId));
    }

    public static void show(CharSequence msg) {
        if (toast == null) {
            synchronized (ToastUtil.class) {
                toast = Toast.makeText(MealtimeApplication.getInstance(), msg,
                        Toast.LENGTH_SHORT);
            }
        }
        toast.setText(msg);
        toast.show();
    }
}
