/*
 * Dialog fragment without a title, window background or visible dimming. It forwards cancel and
 * dismiss callbacks to optional listeners and shows itself with its class name as the tag.
 */
package com.almezo.mealtime.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

public class PlayerDialogFragment extends DialogFragment {
    public static final String TAG = PlayerDialogFragment.class.getName();

    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;

    public PlayerDialogFragment() {
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
        setCancelable(true);
        setShowsDialog(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs once the dialog exists, and the fragment is set to show a dialog, so
        // getDialog is set here.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // A dim amount of 0 with the dim flag set leaves the content behind fully visible.
        params.dimAmount = 0;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the fragment's own dismiss handling.
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);

        super.onDismiss(dialog);
    }

    public void show(FragmentManager target) {
        show(target, TAG);
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public boolean isDialogShowing() {
        // False until the dialog has been created.
        return getDialog() != null && getDialog().isShowing();
    }
}
