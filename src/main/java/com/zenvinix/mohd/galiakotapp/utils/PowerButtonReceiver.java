/*
 * Receives the screen-off broadcast that MusicControl.playMusic registers and stops the azan via
 * the shared instance, which also unregisters this receiver.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PowerButtonReceiver extends BroadcastReceiver {

    private static final String TAG = PowerButtonReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive:  stop");
        MusicControl.getInstance(context).stopMusic();
    }
}
