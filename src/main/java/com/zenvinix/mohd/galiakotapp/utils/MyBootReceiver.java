/*
 * Receives broadcasts and runs AlarmSync.sync() for each one; the action is only logged, not
 * checked. A static helper posts a high-priority notification with the bundled nafile sound,
 * creating the "Prayer Time" channel on Android O and later.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenvinix.mohd.galiakotapp.R;

import java.util.Random;

public class MyBootReceiver extends BroadcastReceiver {
    public static final String TAG = MyBootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "onReceive: " + intent.getAction());
        new AlarmSync(context).sync();
    }

    public static void showNotification(Context context, String title, String description) {
        NotificationCompat.Builder mNotificationBuilder;
        // From Android O the builder must name a channel, and the same "Prayer Time" id is created
        // further down before notify runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationBuilder = new NotificationCompat.Builder(context, "Prayer Time");
        } else
            mNotificationBuilder = new NotificationCompat.Builder(context);


        Random generator = new Random();
        // A random id from 0 to 9999 lets successive notifications stand side by side instead of
        // replacing each other, though two calls can draw the same id and the later one then
        // replaces the earlier.
        int id = generator.nextInt(10000);

        Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.nafile);
        mNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(false)
                .setContentText(description)
                .setSound(sound)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On O and later the channel's sound and importance apply instead of the builder's
        // setSound and priority; creating an existing channel id again does not change its sound,
        // so the first sound registered for "Prayer Time" stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Prayer Time", "VIBRANT GALIAKOT",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(id, mNotificationBuilder.build());

    }
}
