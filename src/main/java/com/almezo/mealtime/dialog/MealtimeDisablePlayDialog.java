/*
 * A PlayerDialogFragment whose cancel listener is attached in newInstance, so instances must come
 * from that factory to get the leave-player behaviour. The cancel button calls Dialog.cancel
 * rather than dismiss so that this listener fires, the same path every other cancel of the dialog
 * takes.
 */
package com.almezo.mealtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.mealtime.R;
import com.almezo.mealtime.widget.PlayerDialogFragment;

/**
 * Says that playing on mobile data is off; its button cancels it, which leaves the player.
 */
public class MealtimeDisablePlayDialog extends PlayerDialogFragment implements View.OnClickListener {

    public static MealtimeDisablePlayDialog newInstance() {
        MealtimeDisablePlayDialog dialog = new MealtimeDisablePlayDialog();
        dialog.setCancelListener(new DisablePlayCancelListener(dialog));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_disable_play, container, false);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        getDialog().cancel();
    }
}
