/*
 * Receives reminder alarms. The intent's JSON extra is decoded into a WafaatRecords, the alarm for
 * that record is armed again through WafatReminderScheduler, and a notification showing the
 * record's name is posted. An alarm without that extra calls AlarmSync.syncWafat instead and posts
 * no notification. The static showNotification builds a notification that opens HomeActivity with
 * the reminder name as an extra.
 */
package com.zenvinix.mohd.galiakotapp.reminders;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords;
import com.zenvinix.mohd.galiakotapp.utils.AlarmSync;
import com.google.gson.Gson;

import java.util.Random;

public class WafaatReminderReceiver extends BroadcastReceiver {

    public static final String TAG = WafaatReminderReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including malformed JSON or an unparsable date during rescheduling, is
        // logged and dropped so the receiver does not crash.
        try {
            Gson gson = new Gson();
            String wafatJson = intent.getStringExtra("EXTRA_WAFAT_DETAILS");
            // Alarms set by AlarmScheduler carry NAME, DATE and ID but not this extra, so they
            // take this branch.
            if(wafatJson == null) {
                new AlarmSync(context).syncWafat();
                return;
            }
            WafaatRecords wafaatRecord = gson.fromJson(wafatJson, WafaatRecords.class);
            // The alarm is re-armed before the notification is built, so a failure while notifying
            // does not stop the next alarm. setReminderFromRecord reuses the stored request code
            // for this id, so it replaces the pending alarm rather than adding one.
            if (wafaatRecord != null) {
                WafatReminderScheduler wafatReminderScheduler = new WafatReminderScheduler(context);
                wafatReminderScheduler.setReminderFromRecord(wafaatRecord);

                showNotification(context.getApplicationContext(), "Wafaat no din", wafaatRecord.getName());
            }
        }catch (Exception e){
            Log.d(TAG, "onReceive: "+e.getMessage());
        }
    }

    public static void showNotification(Context context, String contentTitle, String message) {
        try {
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // On API 26 and later the builder is tied to channel id "jj", which must match the
                // channel created below.
                builder = new NotificationCompat.Builder(context,"jj");
            } else {
                builder  = new NotificationCompat.Builder(context);
            }

            // CLEAR_TOP together with NEW_TASK is needed because a receiver's context has no
            // activity task to start HomeActivity from.
            Intent notificationIntent = new Intent(context, HomeActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.putExtra("extraIsReminder",true);
            notificationIntent.putExtra("extraReminderName",message);

            // A clock-based request code gives each notification its own PendingIntent. If the
            // code were shared, FLAG_UPDATE_CURRENT would overwrite the reminder name in the
            // intents of notifications still on screen.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri sound = Uri.parse("android.resource://"+ context.getPackageName() +"/" + R.raw.nafile);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentText(message)
                    .setSound(sound)
                    .setContentTitle(contentTitle)
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannel channel;
                // Creating a channel that already exists does not change its sound or importance,
                // so these settings take effect only the first time.
                channel = new NotificationChannel("jj", "VIBRANT GALIAKOT", NotificationManager.IMPORTANCE_DEFAULT);
                // From API 26 the channel's sound is the one played.
                channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // Notification ids fall in the range 0 to 9999.
            int random = new Random().nextInt(10000);

            notificationManager.notify(random, builder.build()); // notify every time with new random no so that it will not replace
        } catch (Exception ex) {
            Log.d(TAG, "showNotification: "+ex.getMessage());
        }
    }
}
