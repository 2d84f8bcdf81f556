/*
 * Plays the bundled azan sound as a Ringtone and stops it through one shared instance, which
 * PowerButtonReceiver, StopAzanReceiver and TimingNotificationClickReceiver reach via getInstance.
 * playMusic registers a screen-off receiver on the application context, and stopMusic halts the
 * sound and unregisters that receiver, so the two calls pair up.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.zenvinix.mohd.galiakotapp.R;

public class MusicControl {
    private static MusicControl sInstance;

    private Context mContext;
    private Ringtone ringtone;
    private PowerButtonReceiver powerButtonReceiver;

    public MusicControl(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance from the first context passed; later calls ignore their context
     * argument.
     */
    public static MusicControl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MusicControl(context);
        }
        return sInstance;
    }

    public void playMusic() {
        // Builds an android.resource URI to the raw azan file so RingtoneManager can play it like
        // any ringtone.
        ringtone = RingtoneManager.getRingtone(mContext, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/" + R.raw.azan));
        ringtone.play();
        // Screen off reaches only receivers registered at run time; it stops the azan.
        if (powerButtonReceiver == null) {
            powerButtonReceiver = new PowerButtonReceiver();
            mContext.getApplicationContext().registerReceiver(powerButtonReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    public void stopMusic() {
        if (ringtone != null)
            ringtone.stop();
        // Clearing the field after unregistering lets the next playMusic register again;
        // unregistering an already removed receiver would throw IllegalArgumentException.
        if (powerButtonReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(powerButtonReceiver);
            powerButtonReceiver = null;
        }
    }
}
