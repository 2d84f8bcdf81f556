/*
 * Sets and cancels one-shot wake-up alarms that deliver NamaazTimingReceiver broadcasts carrying a
 * prayer type. getId turns each type from 0 to 8 into its own request code, so each type holds a
 * separate PendingIntent. Setting a type again replaces that type's earlier alarm. The last
 * PendingIntent built by setReminder is kept in a field.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;

public class TimingReminderScheduler {
    public static final String TAG = TimingReminderScheduler.class.getSimpleName();

    public static final int nisful_layl = 1001;
    public static final int nisful_layl_end = 1002;
    public static final int sihori = 1003;
    public static final int fajr = 1004;
    public static final int sunrise = 1005;
    public static final int zawaal = 1006;

    public static final int zuhr = 1007;
    public static final int asr = 1008;
    public static final int maghrib = 1009;


    Context context;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    public TimingReminderScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


    }

    /**
     * No TYPE extra is added here, but extras do not take part in PendingIntent matching. The same
     * class and request code therefore find the intent made by setReminder.
     */
    public void cancelReminder(int type) {

        Intent intent = new Intent(context, NamaazTimingReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, getId(type), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(sender);
        Log.d(TAG, "cancelReminder: Type : "+type);
    }

    public void setReminder(int type, long when) {
        Intent intent = new Intent(context, NamaazTimingReceiver.class);
        intent.putExtra("TYPE", type);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this request code and swaps in
        // the new extras.
        pendingIntent = PendingIntent.getBroadcast(context, getId(type), intent, PendingIntent.FLAG_UPDATE_CURRENT);

       Log.d(TAG, "setReminder: "+(new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(when)));
        // From API 23 the alarm also fires in Doze, on API 19 to 22 it fires at the exact time,
        // and older versions use the plain set call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pendingIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, when, pendingIntent);

        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);

        }
    }


    /**
     * Types outside 0 to 8 all get 9999999, so their alarms would replace one another.
     */
    int getId(int type) {
        int id = 9999999;
        switch (type) {
            case 0:
                id = nisful_layl;
                break;
            case 1:
                id = nisful_layl_end;
                break;
            case 2:
                id = sihori;
                break;
            case 3:
                id = fajr;
                break;
            case 4:
                id = sunrise;
                break;
            case 5:
                id = zawaal;
                break;
            case 6:
                id = zuhr;
                break;
            case 7:
                id = asr;
                break;
            case 8:
                id = maghrib;
                break;
        }
        return id;
    }

}
