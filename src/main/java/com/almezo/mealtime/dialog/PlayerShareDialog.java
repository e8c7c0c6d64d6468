/*
 * Presents share targets on the player screen as a dialog fragment: four icons hand the host
 * activity and a share medium to the application's share method, and the cancel button closes the
 * dialog.
 */
package com.almezo.mealtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.R;
import com.almezo.mealtime.widget.PlayerDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享选择框
 * 
 */
public class PlayerShareDialog extends PlayerDialogFragment implements View.OnClickListener {

	public static PlayerShareDialog newInstance() {
		return new PlayerShareDialog();
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to container; the returned view is added by the
        // fragment machinery.
        View rootView = inflater.inflate(R.layout.dialog_player_share, container, false);
        
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.circle_icon).setOnClickListener(this);
        rootView.findViewById(R.id.wechat_icon).setOnClickListener(this);
        rootView.findViewById(R.id.qq_icon).setOnClickListener(this);
        rootView.findViewById(R.id.sina_icon).setOnClickListener(this);

        return rootView;
    }

	@Override
	public void onClick(View view) {
		// Unlike ShareCardDialog, no result callback is passed and an icon tap leaves the dialog
		// open; only cancel or an unexpected id dismisses it.
		switch (view.getId()) {
		   	case R.id.circle_icon:
		   		MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE);
			   	break;
		   	case R.id.wechat_icon:
		   		MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.WEIXIN);
			   	break;
		   	case R.id.qq_icon:
		   		MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.QQ);
			   	break;
		   	case R.id.sina_icon:
		   		MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.SINA);
			   	break;
		   	case R.id.btn_cancel:
		   		dismiss();
			   	break;
			default:
				dismiss();
		}	
	}
}
