/*
 * Arms and cancels one-shot alarms that broadcast to EventsReminderSchedulerReceiver, one per
 * event. Each alarm is keyed by the event id, which is used as the PendingIntent request code.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;

public class EventReminderScheduler {
    PendingIntent pendingIntent;
    Context  context;
    AlarmManager alarmManager;

    public EventReminderScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Rebuilds the same explicit intent and request code that setReminder used. Extras play no
     * part in PendingIntent matching, so this refers to the scheduled broadcast and removes its
     * alarm.
     */
    public void cancelReminder(int id) {
        Intent intent = new Intent(context, EventsReminderSchedulerReceiver.class);
        alarmManager.cancel(PendingIntent.getBroadcast(context,
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        Log.d("AlarmScheduler", "cancelReminder: ");
    }

    public void setReminder(EventsDetailsModel eventsDetailsModel, long timeInMilliseconds) {
        Intent intent = new Intent(context, EventsReminderSchedulerReceiver.class);
        // The receiver parses this JSON back into the model to word the notification and to arm
        // the next alarm.
        intent.putExtra("EXTRA_EVENTS_DETAILS",new Gson().toJson(eventsDetailsModel)  );
        // With the same id, FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent.
        // Setting an alarm for an equal PendingIntent replaces the old one, so an event keeps a
        // single pending alarm.
        pendingIntent = PendingIntent.getBroadcast(context, eventsDetailsModel.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From API 23 the alarm fires even in Doze. API 19 to 22 use setExact, and older releases
        // fire set at the exact time.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,timeInMilliseconds,pendingIntent);
        }
        else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,timeInMilliseconds,pendingIntent);
        }
        else{
            alarmManager.set(AlarmManager.RTC_WAKEUP,timeInMilliseconds,pendingIntent);
        }
    }
}
