/*
 * Handles alarm broadcasts for prayer times. An intent with no TYPE extra, or any exception, leads
 * only to an AlarmSync resync. Otherwise the type picks a title, any azan still playing is stopped
 * and a notification is shown. When the azan preference is on, types 3, 5 and 8 also play audio
 * and use a silent notification. The same type's next time is then read from the timing collection
 * in shared preferences and handed to TimingReminderScheduler. When no time is found, timings are
 * fetched online instead.
 */
package com.zenvinix.mohd.galiakotapp.calender;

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
import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.TimingCollection;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.AlarmSync;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
import com.zenvinix.mohd.galiakotapp.utils.MusicControl;
import com.zenvinix.mohd.galiakotapp.utils.StopAzanReceiver;
import com.zenvinix.mohd.galiakotapp.utils.TimingNotificationClickReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class NamaazTimingReceiver extends BroadcastReceiver {
    public static final String TAG = NamaazTimingReceiver.class.getSimpleName();
    /**
     * Every notification uses this one id, so a new prayer notification replaces the previous one
     * rather than stacking.
     */
    public static final int id = 1515253;


    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            // When TYPE is absent, -1 is returned and only a resync runs, with no notification.
            int type = intent.getIntExtra("TYPE", -1);
            if (type == -1) {
                AlarmSync sync = new AlarmSync(context);
                sync.syncTimings();
                return;
            }
            String title = "";
            // A type with no matching case keeps the empty title but is still notified and
            // rescheduled.
            switch (type) {
                case AppConstants.NISFUL_LAYL:
                    title = "Nisful layl";
                    break;
                case AppConstants.NISFUL_LAYL_END:
                    title = "Nisful layl end";
                    break;
                case AppConstants.SIHORI:
                    title = "Sihori";
                    break;
                case AppConstants.FAJR:
                    title = "Fajr";
                    break;
                case AppConstants.SUNRISE:
                    title = "Fajr end";
                    break;
                case AppConstants.ZAWAAL:
                    title = "Zawaal";
                    break;
                case AppConstants.ZUHR:
                    title = "Zuhr end";
                    break;
                case AppConstants.ASR:
                    title = "Asr";
                    break;
                case AppConstants.MAGHRIB:
                    title = "Maghrib";
                    break;
            }


            // getTime is evaluated here only for the log and is evaluated again below for
            // scheduling.
            Log.d(TAG, "onReceive: system Time:" + System.currentTimeMillis() + " Name:" + title + " nextTrigger:" + getTime(type, context));
            // This stops audio left over from an earlier alarm before the new notification or azan
            // starts.
            MusicControl.getInstance(context).stopMusic();
            if (MySharedpreference.isPlayAzan(context)) {
                // These are literal type numbers while the switch uses AppConstants, so a change
                // to those constants needs this check changed too.
                if (type == 3 || type == 5 || type == 8) {
                    // Azan is played for Fajr, Zawaal and Maghrib, so the notification stays silent
                    MusicControl.getInstance(context).playMusic();
                    showNotification(context.getApplicationContext(), "Prayer Time", title, false);


                } else {
                    showNotification(context.getApplicationContext(), "Prayer Time", title, true);

                }
            } else {
                showNotification(context.getApplicationContext(), "Prayer Time", title, true);

            }


            // The same type is rescheduled for its next occurrence, so each alarm sets up the
            // following one.
            long nextTrigger = getTime(type, context);
            // A value of 0 means there is no stored collection, or no entry for today or tomorrow,
            // so timings are fetched online instead of setting an alarm.
            if (nextTrigger == 0) {
                AlarmSync sync = new AlarmSync(context);
                sync.getTimingOnline();
            } else {
                TimingReminderScheduler timingReminderScheduler = new TimingReminderScheduler(context);
                timingReminderScheduler.setReminder(type, nextTrigger);
            }

        } catch (Exception ex) {
            Log.d(TAG, "onReceive: Exception " + ex.getMessage());
            AlarmSync sync = new AlarmSync(context);
            sync.syncTimings();
        }
    }

    public static void showNotification(Context context, String title, String text, boolean shouldPlaySound) {
        try {
            NotificationCompat.Builder builder;
            // From API 26 a channel id is required, and the channel's sound is the one played: the
            // sound and the silent channel are created below before notify.
            String channelId = shouldPlaySound ? "Prayer Time" : "Prayer Time Silent";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(context, channelId);
            } else {
                builder = new NotificationCompat.Builder(context);
            }
            // A tap sends a broadcast to TimingNotificationClickReceiver. Both PendingIntents use
            // request code 0, but their different target classes keep them distinct.
            Intent intent = new Intent(context, TimingNotificationClickReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);


            // Dismissing the notification broadcasts to StopAzanReceiver.
            Intent deleteIntent = new Intent(context, StopAzanReceiver.class);
            PendingIntent deleteNotification = PendingIntent.getBroadcast(context, 0, deleteIntent, 0);


            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentText(text)
                    .setContentTitle(title)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDeleteIntent(deleteNotification)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            // The sound URI points at the raw resource nafile, and it is null for the silent
            // variant so the channel gets no sound.
            Uri sound = shouldPlaySound ? Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.nafile) : null;
            if (shouldPlaySound)
                builder.setSound(sound);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created on every call. Creating an existing id again does not
                // change its sound, so each id keeps the sound it was first created with.
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        "VIBRANT GALIAKOT", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(id, builder.build());
        } catch (Exception ex) {
            Log.d(TAG, "showNotification: " + ex.getMessage());
        }
    }

    /**
     * Returns the next time for a type, or 0 when none is found. Today's time is returned if it
     * has not yet passed, and otherwise tomorrow's. For example, at 20:00 with today's time at
     * 05:00, the result is tomorrow's entry. When there is no entry for today, tomorrow is not
     * checked and the result is 0.
     */
    public long getTime(int type, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // All time fields are zeroed so the key is local midnight, because the map lookup needs an
        // exact match with the stored day keys.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Long todaysTimestamp = calendar.getTimeInMillis();
        // todays namaaz time
        TimingCollection timingCollection = MySharedpreference.getTimingCollection(context);
        if (timingCollection == null)
            return 0;
        HashMap<Long, ArrayList<Long>> collection = timingCollection.getDayTimingList();
        if (collection == null)
            return 0;
        if (collection.containsKey(todaysTimestamp)) {

            ArrayList<Long> todaysTiming = collection.get(todaysTimestamp);
            // The type is used as an index into the day's list. A time equal to now still counts
            // as today.
            if (System.currentTimeMillis() <= todaysTiming.get(type)) {
                return todaysTiming.get(type);
            }
            // if not today's time then today's time has been over
            // get tomorrows timing
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Long tomorrowsTimestamp = calendar.getTimeInMillis();
            if (collection.containsKey(tomorrowsTimestamp)) {
                ArrayList<Long> tommorowsTiming = collection.get(tomorrowsTimestamp);
                return tommorowsTiming.get(type);
            }
        }

        return 0;
    }
}
