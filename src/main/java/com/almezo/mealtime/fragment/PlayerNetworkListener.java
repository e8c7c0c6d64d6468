/*
 * Reacts to network changes for the player only while the play_in_mobile_network pref is off,
 * which is its default.
 */
package com.almezo.mealtime.fragment;

import android.widget.Toast;

import com.almezo.mealtime.R;
import com.almezo.mealtime.dialog.MealtimeDisablePlayDialog;
import com.almezo.mealtime.receiver.NetworkChangeReceiver;
import com.almezo.mealtime.util.PrefsUtil;

class PlayerNetworkListener implements NetworkChangeReceiver.NetworkListener {
  final PlayerFragment fragment;

  PlayerNetworkListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onNetworkChanged(final int networkType) {
    if (!PrefsUtil.getBoolean("settings", "play_in_mobile_network", false)) {
      // 0: not connected, 2: mobile network
      switch (networkType) {
      case 0:
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.not_connected),
            Toast.LENGTH_SHORT).show();
        break;
      case 2:
        MealtimeDisablePlayDialog.newInstance().show(fragment.getFragmentManager());
        // Listening stops once the dialog is shown, so later network changes do not show it again.
        // Network types other than 0 and 2 fall through and are ignored.
        fragment.networkReceiver.stopListening();
        break;
      }
    }
  }
}
