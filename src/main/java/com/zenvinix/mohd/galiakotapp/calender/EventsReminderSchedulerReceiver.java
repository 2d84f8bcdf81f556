/*
 * Handles each reminder alarm. It reads the event from the intent's JSON extra and shows a
 * notification titled by category, with the event title as its text. It then arms the alarm again
 * for the event's next yearly date, since each alarm fires once. An intent without the extra, or
 * any exception while handling one, goes to AlarmSync's syncEvents instead.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.utils.AlarmSync;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class EventsReminderSchedulerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            Gson gson=new Gson();
            String eventsDetailString=intent.getStringExtra("EXTRA_EVENTS_DETAILS");
            // Without the event extra there is nothing to notify about, so the work passes to
            // AlarmSync.
            if(eventsDetailString==null){
                AlarmSync alarmSync=new AlarmSync(context);
                alarmSync.syncEvents();
                return;
            }
            EventsDetailsModel eventsDetailsModel=gson.fromJson(eventsDetailString,EventsDetailsModel.class);
            long nextReminder;
            if(eventsDetailsModel.isHijri()){
                String[] date = eventsDetailsModel.getHijriDayMonth().split("/");
                int day = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                // Hijri events: Calender works out the next alarm time from the stored day and
                // month.
                Calender calender = new Calender(context);
                 nextReminder = calender.getHijriReminder(day,month);
            }
            else{
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    // same day and month in the next year
                    String eventDate=eventsDetailsModel.getGregorianDayMonth()+"/"+(calendar.get(Calendar.YEAR)+1);
                    // Fired in 2024 with a stored day-month of "15/08", this parses "15/08/2025".
                    // The parsed time is midnight in the device's time zone.
                    calendar.setTime(sdf.parse(eventDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                nextReminder=calendar.getTimeInMillis();
            }

            // The category "Other", in any letter case, keeps the plain title "Reminder". Any
            // other category becomes, for example, "Birthday Reminder.".
            String title = "Reminder";
            if(!eventsDetailsModel.getCategory().equalsIgnoreCase("Other"))
                title = eventsDetailsModel.getCategory() + " Reminder.";

            String message="";
            if(eventsDetailsModel.getTittle()!=null){
                message=eventsDetailsModel.getTittle();
            }
            // Notifies before re-arming, so the user is still told even if re-arming throws into
            // the catch below.
            showNotification(context.getApplicationContext(),title,message);
            EventReminderScheduler eventReminderScheduler=new EventReminderScheduler(context);
            // Re-arming with the same id replaces this event's PendingIntent extras and its alarm.
            eventReminderScheduler.setReminder(eventsDetailsModel,nextReminder);

        }catch (Exception e){
           AlarmSync alarmSync=new AlarmSync(context);
            alarmSync.syncEvents();
        }

    }

    public static void showNotification(Context context, String title, String body) {
        NotificationCompat.Builder notificationBuilder = null;
        // From API 26 the builder is tied to the "Event Reminder" channel, which is created below
        // before notify. Older releases use the constructor without a channel.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context,"Event Reminder");
        }else{
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        Random random=new Random();
        // A random id from 0 to 9999, so separate reminders usually stack instead of replacing
        // each other.
        final int NOTIFICATION_ID=random.nextInt(10000);

        Intent intent = new Intent(context, HomeActivity.class);
        // Tapping opens HomeActivity. CLEAR_TOP drops activities above an existing instance, and
        // NEW_TASK is needed because a receiver's context has no task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

       // Points at the app's raw siren_alert resource. Both the builder and the channel use this
       // sound.
       Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.siren_alert);

        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(bm).setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true).setContentText(body)
                .setSound(uri)
                .setContentTitle(title).setPriority(Notification.PRIORITY_HIGH).setContentIntent(notificationPendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "Event Reminder";

            // Creating an existing channel again leaves its settings in place. On API 26+ the
            // channel's importance and sound take the place of the builder's.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "VIBRANT GALIAKOT", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }
}
