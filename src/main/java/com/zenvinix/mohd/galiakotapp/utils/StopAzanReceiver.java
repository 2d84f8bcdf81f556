/*
 * Stops azan playback through the shared MusicControl instance for any broadcast it receives,
 * without checking the action.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StopAzanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MusicControl.getInstance(context).stopMusic();
    }
}
