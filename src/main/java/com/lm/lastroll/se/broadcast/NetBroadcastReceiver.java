package com.lm.lastroll.se.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * Tells its listener the network state on every android.net.conn.CONNECTIVITY_CHANGE.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private NetWorkStateListener mListener;

    public void setNetWorkStateListener(NetWorkStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("android.net.conn.CONNECTIVITY_CHANGE", intent.getAction())) {
            int state = getNetWorkState(context);
            if (mListener != null) {
                mListener.onNetWorkStateChange(state);
            }
        }
    }

    /**
     * @return -1 when there is no connected network, otherwise its type, e.g.
     * ConnectivityManager.TYPE_WIFI or TYPE_MOBILE
     */
    private int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    public interface NetWorkStateListener {
        /**
         * @param state -1 for no network, otherwise the ConnectivityManager network type
         */
        void onNetWorkStateChange(int state);
    }
}
