/*
 * Re-arms every locally stored reminder alarm: prayer-time reminders, wafat reminders, calendar
 * event reminders and the widget alarm. The constructor loads the timing flags, the event map and
 * the wafat collection from shared preferences, and sync() hands each of them to its scheduler in
 * that order. Prayer times come from a stored day-by-day table. When no upcoming time is found,
 * the code fetches 55 days of timings on a background task and, if the fetch reports success, runs
 * the timing pass again. Helper methods build the local-midnight keys and the date strings used
 * for that lookup and fetch.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.calender.Calender;
import com.zenvinix.mohd.galiakotapp.calender.EventReminderScheduler;
import com.zenvinix.mohd.galiakotapp.calender.EventsDetailsModel;
import com.zenvinix.mohd.galiakotapp.calender.TimingReminderScheduler;
import com.zenvinix.mohd.galiakotapp.calender.TimingTransaction;
import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.TimingCollection;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderCollection;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderModel;
import com.zenvinix.mohd.galiakotapp.reminders.WafatReminderScheduler;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.widget.WidgetAlarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AlarmSync {

    public static final String TAG = AlarmSync.class.getSimpleName();

    private Context context;
    /**
     * One flag per timing index. Index i set to true means a reminder is wanted for the timing at
     * position i in each stored day's list.
     */
    private ArrayList<Boolean> timingsReminderDetails;
    /**
     * Event reminders grouped by event id. One id may map to several entries, and a null or empty
     * list is skipped.
     */
    private HashMap<String, List<EventsDetailsModel>> eventsDetailsModelHashMap;
    private WafaatReminderCollection wafaatReminderCollection;




    /**
     * Reads the three preference snapshots once, so values saved later are not seen by this
     * instance. The timing table is not loaded here; getTime reads it on each call.
     */
    public AlarmSync(Context context) {
        Log.d(TAG, "AlarmSync: ");
        this.context = context;
        timingsReminderDetails = MySharedpreference.getTimingsReminderDetails(context);
        eventsDetailsModelHashMap = MySharedpreference.getReminders(context);
        wafaatReminderCollection = MySharedpreference.getWafaatReminderCollection(context);
    }

    /**
     * Each pass is independent, and a pass whose data was null at construction does nothing. The
     * timing pass may start an asynchronous fetch, so sync() can return before those reminders are
     * set.
     */
    public void sync(){
        syncTimings();
        syncWafat();
        syncEvents();
        syncWidget();
    }

    //Sync widgets
    public void syncWidget(){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        WidgetAlarm widgetAlarm = new WidgetAlarm(context,alarmManager);
        widgetAlarm.setReminder(System.currentTimeMillis());
    }

    //sync timings
    public void syncTimings(){
        if(timingsReminderDetails != null){
            for (int i = 0; i < timingsReminderDetails.size(); i++) {
                // Disabled indexes are skipped entirely; their alarms are neither set nor
                // cancelled here.
                if(timingsReminderDetails.get(i)){
                    long nextReminderTime;
                    nextReminderTime = getTime(i);
                    Log.d(TAG, "sync: type=" + i + " time=" + nextReminderTime);
                    // Zero is getTime's "not found" result: no stored table, no entry for today,
                    // or today's time has passed and tomorrow is missing. It leads to an online
                    // fetch instead of scheduling.
                    if(nextReminderTime != 0){
                        TimingReminderScheduler timingsTimer = new TimingReminderScheduler(context);
                        timingsTimer.setReminder(i,nextReminderTime);
                    }else{
                        // Runs once for each enabled index that found nothing, and each call
                        // starts its own fetch task.
                        getTimingOnline();
                    }
                }
            }
        }
    }

    //sync events
    public void syncEvents(){

        if(eventsDetailsModelHashMap != null && eventsDetailsModelHashMap.size() != 0) {

            EventReminderScheduler eventTimer = new EventReminderScheduler(context);

            for (String eventId : eventsDetailsModelHashMap.keySet()){
                List<EventsDetailsModel> eventsDetailsModels = eventsDetailsModelHashMap.get(eventId);
                if(eventsDetailsModels != null && eventsDetailsModels.size() != 0) {

                    for (EventsDetailsModel eventsDetailsModel : eventsDetailsModels) {

                        long reminderMillSeconds = 0;

                        if (eventsDetailsModel.isHijri()) {
                            // The Hijri value is expected as "day/month": element 0 is parsed as
                            // the day and element 1 as the month.
                            String dayMonth[] = eventsDetailsModel.getHijriDayMonth().split("/");
                            Calender calender = new Calender(context);
                            reminderMillSeconds = calender.getHijriReminder(Integer.parseInt(dayMonth[0]), Integer.parseInt(dayMonth[1]));
                        } else {
                            Calendar futureDate = Calendar.getInstance();
                            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

                            try {
                                // The stored Gregorian day/month gets the current year appended
                                // and is parsed as dd/MM/yyyy. The result is local midnight of
                                // that day in this year.
                                futureDate.setTime(format.parse(eventsDetailsModel.getGregorianDayMonth() + "/" + futureDate.get(Calendar.YEAR)));

                                // when today is greater than this date
                                if (System.currentTimeMillis() > futureDate.getTimeInMillis()) {
                                    futureDate.setTimeInMillis(futureDate.getTimeInMillis());
                                    // Midnight of today is already in the past, so an event
                                    // falling today is also moved one year ahead. A day/month
                                    // still to come this year keeps this year's value.
                                    futureDate.add(Calendar.YEAR, 1);
                                    reminderMillSeconds = futureDate.getTimeInMillis();
                                }else{
                                    reminderMillSeconds = futureDate.getTimeInMillis();
                                }

                            } catch (ParseException e) {
                                // A parse failure leaves reminderMillSeconds at 0, which the check
                                // below skips, so one bad entry does not stop the remaining
                                // events.
                                e.printStackTrace();
                            }
                        }


                        if (reminderMillSeconds != 0) {
                            eventTimer.setReminder(eventsDetailsModel, reminderMillSeconds);
                        }
                    }
                }
            }
        }

    }

    // sync wafati posts
    public void syncWafat(){
        if(wafaatReminderCollection != null && wafaatReminderCollection.getWafaatReminderModelHashMap() != null){
            HashMap<String, WafaatReminderModel> wafaatReminderModelHashMap = wafaatReminderCollection.getWafaatReminderModelHashMap();
            for (String reminderId: wafaatReminderModelHashMap.keySet()) {
                // A new scheduler is made for each entry and handed the whole stored model; no
                // time is computed here.
                WafatReminderScheduler wafatTimer = new WafatReminderScheduler(context);
                wafatTimer.setReminder(wafaatReminderModelHashMap.get(reminderId));
            }
        }
    }

    /************************************************** SYNC Timings **************************************************/

    public void getTimingOnline(){

        double latitude = MySharedpreference.getLatitude(context);
        double longitude = MySharedpreference.getLongitude(context);

        // Zero in either coordinate counts as no stored location. Then no fetch happens, and those
        // timing reminders stay unset until a later sync.
        if(latitude != 0 && longitude != 0) {

            TimingTransaction timingTransaction = new TimingTransaction(latitude, longitude, context);
            NammazTimingTask nammazTimingTask = new NammazTimingTask(timingTransaction);
            // Asks for the range from today to 55 days later, both as yyyy-MM-dd. The task
            // receives them as params[0] and params[1].
            nammazTimingTask.execute(
                    getDateStamp(getTodayInMilliseconds(), "yyyy-MM-dd"),
                    getDateStamp(millisecondsAddSub(getTodayInMilliseconds(), 55), "yyyy-MM-dd"));
        }
    }

    /**
     * Shifts a timestamp by whole days through Calendar.add, so month and year boundaries roll
     * over and a negative count moves backward. For example, 55 applied to today's midnight gives
     * midnight 55 days later.
     */
    public long millisecondsAddSub(long time, int day){
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTimeInMillis(time);
        calendarDate.add(Calendar.DAY_OF_MONTH,day);
        return calendarDate.getTimeInMillis();
    }

    public String getDateStamp(long time, String format){
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date();
        date.setTime(time);
        return formatter.format(date);
    }

    /**
     * Day keys are local-midnight milliseconds, so the stored keys must use the same form for
     * containsKey to match. If today's time at this index is now or later, it is returned;
     * otherwise tomorrow's time at the same index is returned. The result is 0 when there is no
     * collection, no map or no entry for today, or when today's time has passed and tomorrow is
     * missing.
     */
    public long getTime(int index) {

        long reminderTime = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MILLISECOND,0);

        long todayInMilliSeconds = c.getTimeInMillis();

        ArrayList<Long> todayTiming;
        TimingCollection timingCollection = MySharedpreference.getTimingCollection(context);

        if(timingCollection == null){
            return reminderTime;
        }

        HashMap<Long, ArrayList<Long>> dayTiming = timingCollection.getDayTimingList();

        if(dayTiming == null){
            return reminderTime;
        }

        if(dayTiming.containsKey(todayInMilliSeconds)){
            todayTiming = dayTiming.get(todayInMilliSeconds);
            // A time equal to now still counts as upcoming.
            if(System.currentTimeMillis() <= todayTiming.get(index)) {
                return todayTiming.get(index);
            }else{
                //get for tommorow
                c.add(Calendar.DATE, 1);
                todayInMilliSeconds = c.getTimeInMillis();

                if(dayTiming.containsKey(todayInMilliSeconds)){
                    todayTiming = dayTiming.get(todayInMilliSeconds);
                    return todayTiming.get(index);
                }
            }
        }

        return reminderTime;
    }


    /**
     * Produces the same local-midnight value that getTime uses as its day key; here it marks the
     * start of the fetch range.
     */
    public long getTodayInMilliseconds(){

        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.HOUR_OF_DAY,0);
        return c.getTimeInMillis();
    }

    /**
     * An inner, non-static class, so that onPostExecute can call the enclosing instance's
     * syncTimings.
     */
    public class NammazTimingTask extends AsyncTask<String,Void,Boolean> {

        private TimingTransaction timingTransaction;

        public NammazTimingTask(TimingTransaction transaction) {
            this.timingTransaction = transaction;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean success = false ;
            try {
                // Runs on a background thread. Any exception is caught and printed, which leaves
                // success false, so syncTimings is not run again.
                success = timingTransaction.getNamazTimingCollection(params[0], params[1]);
            }catch (Exception e){
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the main thread. On success the timing pass repeats, and getTime re-reads
            // the timing collection from preferences.
            if(success){
                syncTimings();
            }
        }
    }

}
