/*
 * Arms exact wake-up alarms that deliver a WafaatRecords, serialized to JSON, to
 * WafaatReminderReceiver, and cancels them again. Each record id is tied to one PendingIntent
 * request code held in the reminder collection in shared preferences. getReminderId reuses the
 * stored code or makes a new one and hands it to MySharedpreference. removeReminder looks the code
 * up, cancels the alarm and drops the entry. After either change
 * FireBaseHelper.updateWafatReminderCollection is called, and alarm times come from
 * BohraCalendar.getWarsiTime applied to the record's date.
 */
package com.zenvinix.mohd.galiakotapp.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.calender.BohraCalendar;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderCollection;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderModel;
import com.zenvinix.mohd.galiakotapp.util.FireBaseHelper;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.google.gson.Gson;

import java.util.HashMap;

public class WafatReminderScheduler {
    public static final String TAG = WafatReminderScheduler.class.getSimpleName();
    Context context;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    public WafatReminderScheduler(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
    /**
     * Converts a stored model back into a record. The model's id must be a numeric string or
     * Integer.parseInt throws, and the long date becomes its decimal string, which
     * setReminderFromRecord parses back.
     */
    public void setReminder(WafaatReminderModel wafaatReminderModel){
        WafaatRecords wafaatRecords = new WafaatRecords();
        wafaatRecords.setId(Integer.parseInt(wafaatReminderModel.getId()));
        wafaatRecords.setName(wafaatReminderModel.getName());
        wafaatRecords.setWafaatEnglishDate("" + wafaatReminderModel.getDate());

        setReminderFromRecord(wafaatRecords);
    }
    public void setReminderFromRecord(WafaatRecords wafaatRecord){
        Log.d(TAG, "setReminderFromRecord: ");
        Intent intent = new Intent(context, WafaatReminderReceiver.class);
        Gson gson = new Gson();
        intent.putExtra("EXTRA_WAFAT_DETAILS", gson.toJson(wafaatRecord));
        // The request code is looked up before the Firebase update below, so a newly assigned code
        // has already been handed to preferences when that update runs. FLAG_UPDATE_CURRENT
        // replaces the JSON extra of any alarm already pending under this code.
        pendingIntent = PendingIntent.getBroadcast(context, getReminderId(wafaatRecord), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        new FireBaseHelper(null).updateWafatReminderCollection(context);
        BohraCalendar todayCalendar = new BohraCalendar();
        // A date string that is not numeric throws NumberFormatException here, before any alarm is
        // set. The date is epoch seconds (as WafaatRecords shows it); getWarsiTime takes millis.
        long warsiTime = todayCalendar.getWarsiTime(Long.parseLong(wafaatRecord.getWafaatEnglishDate()) * 1000);

        //setting alarm based on api version
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, warsiTime, pendingIntent);
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, warsiTime, pendingIntent);
            }
        } else{
            alarmManager.set(AlarmManager.RTC_WAKEUP, warsiTime, pendingIntent);
        }
    }

    public void removeReminder(WafaatRecords wafaatRecords) {
        // Zero is the lookup's "no entry" result, so nothing is cancelled or written for a record
        // without a stored code.
        int reminderId = getAlreadyExitsReminderId(wafaatRecords);
        if(reminderId != 0) {
            Intent intent = new Intent(context, WafaatReminderReceiver.class);
            // Extras are not part of PendingIntent matching. This bare intent with the stored
            // request code therefore matches the alarm that was set with the JSON extra and
            // cancels it.
            alarmManager.cancel(PendingIntent.getBroadcast(context, reminderId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            removeReminderFromCollection("" + wafaatRecords.getId());
            new FireBaseHelper(null).updateWafatReminderCollection(context);
        }
    }

    /**
     * A read-only lookup that returns the stored request code for the record's id, or 0; unlike
     * getReminderId, it never creates an entry.
     */
    int getAlreadyExitsReminderId(WafaatRecords wafaatRecord) {
        WafaatReminderCollection wafaatReminderCollection = MySharedpreference.getWafaatReminderCollection(context);
        if(wafaatReminderCollection==null){
            wafaatReminderCollection = new WafaatReminderCollection();
        }
        HashMap<String,WafaatReminderModel> wafaatReminderModelHashMap = wafaatReminderCollection.getWafaatReminderModelHashMap();
        if(wafaatReminderModelHashMap.containsKey("" + wafaatRecord.getId())){
            return wafaatReminderModelHashMap.get("" + wafaatRecord.getId()).getReminderId();
        }
        return 0;
    }

    int getReminderId(WafaatRecords wafaatRecord) {
        WafaatReminderCollection wafaatReminderCollection = MySharedpreference.getWafaatReminderCollection(context);
        if(wafaatReminderCollection==null){
            wafaatReminderCollection = new WafaatReminderCollection();
        }
        HashMap<String,WafaatReminderModel> wafaatReminderModelHashMap = wafaatReminderCollection.getWafaatReminderModelHashMap();
        if(wafaatReminderModelHashMap.containsKey("" + wafaatRecord.getId())){
            return wafaatReminderModelHashMap.get("" + wafaatRecord.getId()).getReminderId();
        }else{
            // Uses the same clock-derived code as AlarmScheduler: the int cast keeps the low 32
            // bits and negative values are flipped positive.
            int reminderId = (int) System.currentTimeMillis();
            if(reminderId<1)
                reminderId *= -1;

            WafaatReminderModel wafaatReminderModel = new WafaatReminderModel();
            wafaatReminderModel.setId("" + wafaatRecord.getId());
            wafaatReminderModel.setName(wafaatRecord.getName());
            wafaatReminderModel.setReminderId(reminderId);
            // The date must be numeric. A NumberFormatException here stops setReminderFromRecord
            // before any alarm is armed.
            wafaatReminderModel.setDate(Long.parseLong(wafaatRecord.getWafaatEnglishDate()));
            MySharedpreference.setWafaatReminderModel(wafaatReminderModel, context);

            return reminderId;
        }
    }

    /**
     * Expects a saved collection to exist; removeReminder calls it only after the lookup has found
     * this id. A missing id leaves the map unchanged, but the collection is still written back.
     */
    void removeReminderFromCollection(String id) {
        WafaatReminderCollection wafaatReminderCollection = MySharedpreference.getWafaatReminderCollection(context);
        HashMap<String,WafaatReminderModel> modelHashMap = wafaatReminderCollection.getWafaatReminderModelHashMap();
        if(modelHashMap.containsKey(id)) {
            modelHashMap.remove(id);
        }
        wafaatReminderCollection.setWafaatReminderModelHashMap(modelHashMap);
        MySharedpreference.setWafaatReminderCollection(wafaatReminderCollection, context);
    }
}
