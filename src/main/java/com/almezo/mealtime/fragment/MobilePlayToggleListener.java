/*
 * Saves each change of the mobile-playback switch to the settings pref play_in_mobile_network.
 * PlayerNetworkListener reads this pref before it reacts to a mobile network.
 */
package com.almezo.mealtime.fragment;

import com.almezo.mealtime.util.PrefsUtil;
import com.almezo.mealtime.widget.MealtimeSwitchButton;

class MobilePlayToggleListener implements MealtimeSwitchButton.OnCheckedListener {
  final SettingFragment fragment;

  MobilePlayToggleListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onChecked(boolean checked) {
    PrefsUtil.putBoolean("settings", "play_in_mobile_network", checked);
  }
}
