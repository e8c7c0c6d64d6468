/*
 * Collects a feedback message and an optional contact, remembers the contact in preferences, and
 * posts both in a JSON body to a feedback endpoint. The view opens with the contact prefilled from
 * the last send. submit validates the input and stores the contact, then sendFeedback builds the
 * body with buildRequestBody and submits a request tagged with this fragment. The fragment serves
 * as both listener and error listener for that request: it shows a toast either way and closes the
 * activity on success. onDestroy cancels any request still pending under the tag.
 */
package com.almezo.mealtime.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.base.util.DeviceUtil;
import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.R;
import com.almezo.mealtime.model.response.FeedbackResponse;
import com.almezo.mealtime.network.CachedRequest;
import com.almezo.mealtime.util.PrefsUtil;
import com.almezo.mealtime.util.ToastUtil;

import java.util.UUID;

import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment implements Response.ErrorListener,
        Response.Listener<FeedbackResponse> {

    private EditText editMessage;
    private EditText contactInfoEdit;

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feedback, container,
                false);

        editMessage = (EditText) root.findViewById(R.id.edit_message);
        contactInfoEdit = (EditText) root.findViewById(R.id.edit_contact_info);

        // Prefills the contact with the value submit last stored, or leaves the field empty when
        // nothing has been saved yet.
        contactInfoEdit.setText(loadContact());
        root.findViewById(R.id.send).setOnClickListener(new FeedbackClickListener(this));
        return root;
    }

    /**
     * Returns without any toast for an empty message. The result arrives later in onResponse or
     * onErrorResponse.
     */
    protected void sendFeedback(final String message, final String contact) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        CachedRequest request = MealtimeApplication.getInstance().getRequestManager()
                .postJsonRequest("http://fb.umeng.com/api/v2/feedback/new",
                        buildRequestBody(getActivity(), message, contact),
                        FeedbackResponse.class, this, this);
        // The tag lets onDestroy cancel this request, so no toast or finish runs after the
        // fragment is gone.
        request.setTag(this);
        request.submit();
    }

    protected String loadContact() {
        return PrefsUtil.getString("last_action", "last_contact", "");
    }

    /**
     * Checks the message first and shows a toast if it is empty. A contact is saved only when
     * non-empty, so clearing the field keeps the earlier stored value for the next prefill.
     */
    final void submit() {
        if (TextUtils.isEmpty(editMessage.getText())) {
            Toast.makeText(getActivity(), R.string.feedback_message_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(contactInfoEdit.getText())) {
            PrefsUtil.putString("last_action", "last_contact", contactInfoEdit.getText().toString());
        }
        sendFeedback(editMessage.getText().toString(), contactInfoEdit.getText().toString());
    }

    /**
     * Builds the request body from device and app details plus the message. Any JSON error is only
     * printed, so the returned object may lack the keys after the failing put instead of the call
     * failing.
     */
    public static JSONObject buildRequestBody(Context ctx, final String message, final String contact) {
        JSONObject remark = new JSONObject();
        try {
            // An empty contact leaves remark as an empty JSON object.
            if (!TextUtils.isEmpty(contact)) {
                remark.put("c", contact);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        JSONObject body = new JSONObject();
        try {
            body.put("device_id", DeviceUtil.getDeviceId(ctx));
            body.put("idmd5", DeviceUtil.getIdMd5(ctx));
            body.put("device_model", Build.MODEL);
            body.put("appkey", DeviceUtil.getAppKey(ctx));
            body.put("channel", DeviceUtil.getChannel(ctx));
            body.put("app_version", DeviceUtil.getAppVersion(ctx));
            body.put("version_code", DeviceUtil.getVersionCode(ctx));
            body.put("sdk_type", "Android");
            body.put("sdk_version", "5.3.0.20150526");
            body.put("os", "Android");
            body.put("os_version", Build.VERSION.RELEASE);
            body.put("package", DeviceUtil.getPackageName(ctx));
            // uid repeats the value already sent as idmd5.
            body.put("uid", DeviceUtil.getIdMd5(ctx));
            body.put("protocol_version", "2.0");

            body.put("content", message);
            // A fresh random UUID with a C prefix makes each call's feedback_id distinct, even for
            // the same message.
            body.put("feedback_id", "C" + UUID.randomUUID().toString());

            // remark is sent as a JSON string inside the body, not as a nested object.
            body.put("remark", remark.toString());
        } catch(Exception e) {
            e.printStackTrace();
        }

        return body;
    }

    @Override
    public void onResponse(FeedbackResponse response) {
        // Both checks must pass; a 200 status with any other error_msg still counts as a failure.
        if (response.status == 200 && "successful".equals(response.error_msg)) {
            ToastUtil.showResource(R.string.feedback_message_sent);
            getActivity().finish();
        } else {
            ToastUtil.showResource(R.string.feedback_message_fail);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network or parse errors give the same failure toast as a rejected response.
        ToastUtil.showResource(R.string.feedback_message_fail);
    }

    @Override
    public void onDestroy() {
        // Cancels by the tag set in sendFeedback before the fragment is torn down.
        MealtimeApplication.getInstance().getRequestManager().cancelAll(this);
        super.onDestroy();
    }
}
