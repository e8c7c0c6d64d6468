/*
 * Reports connectivity changes to one listener as a small integer code. startListening registers
 * this receiver for the connectivity broadcast the first time a listener is set, and later calls
 * only swap the listener. stopListening unregisters and clears it, so the listener field doubles
 * as the registration flag. Each broadcast is turned into a code by getNetworkType and passed on.
 */
package com.almezo.mealtime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private Context context;
    private NetworkListener listener;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onNetworkChanged(getNetworkType(context));
    }

    public void startListening(NetworkListener listener) {
        if(this.listener == null)
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        this.listener =listener;
    }

    public void stopListening() {
        if (listener != null)
            context.unregisterReceiver(this);

        listener = null;
    }

    /**
     * @return 0 when there is no active network, 1 for Wi-Fi, 2 for mobile data.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        if (activeNetwork != null) {
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 1;

                case ConnectivityManager.TYPE_MOBILE:
                    return 2;
            }
        }

        // Any other active network type, one that is neither Wi-Fi nor mobile, also maps to 0.
        return 0;
    }

    public interface NetworkListener {
        void onNetworkChanged(int networkType);
    }
}
