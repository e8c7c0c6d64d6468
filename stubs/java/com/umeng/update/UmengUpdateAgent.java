// Stand-in for the Umeng update SDK, written for this project: asks <mealtime.server>/update for the
// latest version ({"version_code":N,"version_name":"..."}) and compares it with the app's own.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UmengUpdateAgent {
    private static final int TIMEOUT_MS = 3000;
    private static volatile UmengUpdateListener listener;

    /** Back to the defaults: no listener. */
    public static void setDefault() {
        listener = null;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Checks on a worker thread; the listener hears the result on the main thread. */
    public static void forceUpdate(Context context) {
        final UmengUpdateListener target = listener;
        int ownCode;
        try {
            ownCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            ownCode = 0;
        }
        final int appCode = ownCode;
        final String server = System.getProperty("mealtime.server");
        new Thread(new Runnable() {
            @Override public void run() {
                int status = 3;
                UpdateResponse response = null;
                // With mealtime.server unset, no request is made and the listener hears status 3
                // with a null response, whereas the Umeng SDK always asks Umeng's own update
                // service.
                if (server != null) {
                    try {
                        HttpURLConnection connection =
                                (HttpURLConnection) new URL(server + "/update").openConnection();
                        connection.setConnectTimeout(TIMEOUT_MS);
                        connection.setReadTimeout(TIMEOUT_MS);
                        if (connection.getResponseCode() / 100 != 2) {
                            status = 2;
                        } else {
                            try (InputStream in = connection.getInputStream()) {
                                JSONObject json = new JSONObject(
                                        new String(in.readAllBytes(), StandardCharsets.UTF_8));
                                int code = json.getInt("version_code");
                                response = new UpdateResponse(code > appCode, code,
                                        json.optString("version_name"));
                                status = response.hasUpdate ? 0 : 1;
                            } catch (org.json.JSONException e) {
                                status = 2;
                            }
                        }
                        connection.disconnect();
                    } catch (IOException e) {
                        status = 3;
                    }
                }
                final int result = status;
                final UpdateResponse answer = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                        if (target != null) {
                            target.onUpdateReturned(result, answer);
                        }
                    }
                });
            }
        }, "update-check").start();
    }
}
