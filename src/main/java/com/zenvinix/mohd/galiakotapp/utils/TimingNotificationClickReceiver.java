/*
 * Handles a tap on a prayer-timing notification by stopping the azan and then opening
 * HomeActivity.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.calender.NamaazTimingReceiver;

public class TimingNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            MusicControl.getInstance(context).stopMusic();

            Intent in = new Intent(context, HomeActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
            // finishes activities above an existing HomeActivity so that one comes to the front.
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);

        } catch (Exception e) {
            // Any exception from stopping playback or launching the activity is logged and
            // swallowed here.
            Log.d(NamaazTimingReceiver.TAG, "onReceive: in TimingNotificationClickReceiver" + e.getMessage());
        }
    }
}
