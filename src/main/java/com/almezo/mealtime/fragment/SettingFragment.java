/*
 * Settings screen with four rows: playback over mobile networks, cache cleaning, update check and
 * feedback. onCreateView inflates the layout, sets the switch from the play_in_mobile_network pref
 * (default false) and attaches MobilePlayToggleListener, which writes the pref back. A single
 * onClick routes every row click by its view id.
 */
package com.almezo.mealtime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.mealtime.R;
import com.almezo.mealtime.activity.FeedbackActivity;
import com.almezo.mealtime.dialog.CleanCacheDialog;
import com.almezo.mealtime.util.PrefsUtil;
import com.almezo.mealtime.util.ToastUtil;
import com.almezo.mealtime.widget.MealtimeSwitchButton;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

  private MealtimeSwitchButton mobilePlaySwitch;

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_setting, container, false);
    mobilePlaySwitch = (MealtimeSwitchButton) view.findViewById(R.id.mobile_play_button);
    mobilePlaySwitch.setChecked(PrefsUtil.getBoolean("settings", "play_in_mobile_network", false));
    mobilePlaySwitch.setOnCheckedListener(new MobilePlayToggleListener(this));
    view.findViewById(R.id.mobile_play).setOnClickListener(this);
    view.findViewById(R.id.clean_cache).setOnClickListener(this);
    view.findViewById(R.id.update).setOnClickListener(this);
    view.findViewById(R.id.feedback).setOnClickListener(this);
    return view;
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
    case R.id.mobile_play:
      // Tapping the row toggles the switch rather than writing the pref here.
      mobilePlaySwitch.toggle();
      break;
    case R.id.clean_cache:
      showCleanCacheDialog();
      break;
    case R.id.update:
      checkForUpdate();
      break;
    case R.id.feedback:
      startActivity(new Intent(getActivity(), FeedbackActivity.class));
      break;
    }
  }

  public void showCleanCacheDialog() {
    CleanCacheDialog.newInstance().show(getContext());
  }

  /**
   * Calls setDefault, then installs the result listener before forceUpdate starts the check, so
   * the outcome of this check reaches the listener.
   */
  public void checkForUpdate() {
    UmengUpdateAgent.setDefault();
    UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
      @Override public void onUpdateReturned(int status, UpdateResponse updateResponse) {
        // Status 0 shows no toast, 1 reports that there is no update, 3 reports a timeout, and any
        // other status shows a generic error.
        switch (status) {
        case 0:
          break;

        case 1:
          ToastUtil.showResource(R.string.no_update);
          break;

        case 3:
          ToastUtil.showResource(R.string.connect_timeout);
          break;

        default:
          ToastUtil.showResource(R.string.error);
        }
      }
    });
    UmengUpdateAgent.forceUpdate(getActivity());
  }
}
