/*
 * Sets and cancels the one exact wake-up alarm that delivers ACTION_AUTO_UPDATE to
 * NamazTimeWidget. The widget calls setReminder after each refresh to chain the next alarm, and
 * cancelReminder when its last instance is removed.
 */
package com.zenvinix.mohd.galiakotapp.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class WidgetAlarm {
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    Context context;

    public WidgetAlarm(Context context, AlarmManager alarmManager) {
        this.context = context;
        this.alarmManager = alarmManager;
    }

    public void cancelReminder() {
        Intent intent = new Intent(context, NamazTimeWidget.class);
        // must match the intent used in setReminder for the alarm to be cancelled
        intent.setAction(NamazTimeWidget.ACTION_AUTO_UPDATE);
        // The component, the action and request code 11776655 all match setReminder, so this
        // PendingIntent finds the pending alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 11776655, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    public void setReminder(long time) {
        Intent intent = new Intent(context, NamazTimeWidget.class);
        intent.setAction(NamazTimeWidget.ACTION_AUTO_UPDATE);
        pendingIntent = PendingIntent.getBroadcast(context, 11776655, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later the exact, idle-exempt call also fires during Doze; setting the same
            // PendingIntent again replaces the earlier alarm, so at most one of these is pending.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }
}
