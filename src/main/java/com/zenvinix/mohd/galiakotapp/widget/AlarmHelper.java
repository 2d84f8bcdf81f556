/*
 * Schedules a wake-up broadcast of ACTION_AUTO_UPDATE to NamazTimeWidget at a given wall-clock
 * time, choosing the alarm call by platform level.
 */
package com.zenvinix.mohd.galiakotapp.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmHelper {
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    Context context;

    public AlarmHelper(Context context, AlarmManager alarmManager) {
        this.context = context;
        this.alarmManager = alarmManager;
    }

    public void setReminder(long time) {
        Intent intent = new Intent(context, NamazTimeWidget.class);
        intent.setAction(NamazTimeWidget.ACTION_AUTO_UPDATE);
        // Request code 786 makes this PendingIntent separate from the one WidgetAlarm builds with
        // 11776655, so cancelling one leaves the other alarm in place; FLAG_UPDATE_CURRENT reuses
        // a matching PendingIntent, so a new alarm replaces the earlier one.
        pendingIntent = PendingIntent.getBroadcast(context, 786, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }
}
