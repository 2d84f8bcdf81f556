/*
 * On each broadcast it receives, calls Global.isNetworkAvailable with the delivered context and
 * ignores the returned value; the intent's action and extras are not read.
 */
package com.zenvinix.mohd.galiakotapp.broadcastListners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvinix.mohd.galiakotapp.utils.Global;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();
    private boolean sentToken;

    @Override
    public void onReceive(Context context, Intent intent) {
        Global.isNetworkAvailable(context);
    }
}
