/*
 * Schedules a wake-up broadcast to WafaatReminderReceiver that carries a reminder's name, date and
 * id. It also records the reminder in a collection keyed by id, which maps each id to the
 * PendingIntent request code it was given. A later call for the same id reuses that code, so the
 * new alarm replaces the earlier one instead of adding a second. The updated collection is written
 * to the current user's Firebase node and to shared preferences before the alarm is set.
 */
package com.zenvinix.mohd.galiakotapp.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderCollection;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderModel;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class AlarmScheduler {
    Context context;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
    /**
     * Per-user reminder collections are stored under this node, keyed by the signed-in user's uid.
     */
    DatabaseReference wafatReminders = rootRef.child("WAFATREMINDERS");

    public AlarmScheduler(Context context, AlarmManager alarmManager) {
        this.context = context;
        this.alarmManager = alarmManager;
    }

    public void setReminder(long time, String name, String id, long date, WafaatReminderCollection wafaatReminderCollection){
        Intent intent = new Intent(context, WafaatReminderReceiver.class);
        intent.putExtra("NAME", name);
        intent.putExtra("DATE", date);
        intent.putExtra("ID", id);

        // A null collection or map starts out empty, so the first reminder creates both.
        if(wafaatReminderCollection==null){
            wafaatReminderCollection = new WafaatReminderCollection();
        }

        HashMap<String,WafaatReminderModel> wafaatReminderModelHashMap = wafaatReminderCollection.getWafaatReminderModelHashMap();
        if(wafaatReminderModelHashMap==null){
            wafaatReminderModelHashMap = new HashMap<>();
        }

        //if already exists it should be rescheduled.. It will replace any alarm with the existing requestCode
        if(wafaatReminderModelHashMap.containsKey(id)){
            pendingIntent = PendingIntent.getBroadcast(context, wafaatReminderModelHashMap.get(id).getReminderId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            // A new id gets its request code from the low 32 bits of the clock. For example,
            // 1,700,000,000,000 ms truncates to -807,049,216, which the sign flip below turns into
            // 807,049,216.
            int reqCode = (int) System.currentTimeMillis();
            if(reqCode<1)
                reqCode*=-1;

            pendingIntent = PendingIntent.getBroadcast(context, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            WafaatReminderModel wafaatReminderModel = new WafaatReminderModel();
            wafaatReminderModel.setId(id);
            wafaatReminderModel.setName(name);
            wafaatReminderModel.setReminderId(reqCode);
            wafaatReminderModel.setDate(date);

            wafaatReminderModelHashMap.put(id,wafaatReminderModel);
            wafaatReminderCollection.setWafaatReminderModelHashMap(wafaatReminderModelHashMap);
        }
        // This needs a signed-in Firebase user. Otherwise getCurrentUser() returns null and this
        // line throws before the preferences copy is saved or the alarm is set.
        wafatReminders.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(wafaatReminderCollection);
        MySharedpreference.setWafaatReminderCollection(wafaatReminderCollection,context);

        //setting alarm based on api version
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // On API 23 and later, setExactAndAllowWhileIdle fires even in Doze. On API 19 to
                // 22, setExact avoids the batching that plain set gets from KitKat on.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        } else{
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }

    }
}
