package com.zenvinix.mohd.galiakotapp.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * One instance per process, so the stop receivers reach the same Ringtone that playMusic started.
 */
public class MusicControl {
    private static MusicControl sInstance;

    private Context mContext;
    private Ringtone ringtone;

    public MusicControl(Context context) {
        mContext = context;
    }

    /**
     * The first caller's context is kept for the process lifetime; later contexts are ignored.
     */
    public static MusicControl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MusicControl(context);
        }
        return sInstance;
    }

    public void playMusic() {
        ringtone = RingtoneManager.getRingtone(mContext, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/" + 2131689472));
        ringtone.play();
    }

    public void stopMusic() {
        // Null until playMusic has run once.
        if (ringtone != null)
            ringtone.stop();
    }
}
