/*
 * Drives a home-screen widget that shows today's Gregorian and Hijri dates and the next stored
 * namaz timing. getTime reads the cached TimingCollection and finds the first timing after now,
 * looking at today, then tomorrow, then the day after, and returns its time and list position. A
 * refresh comes from onEnabled or an ACTION_AUTO_UPDATE broadcast; it redraws every instance
 * through updateAppWidget and then arms WidgetAlarm for that timing, so each alarm sets up the
 * next. Without cached timings it starts an online fetch and retries one minute later, and
 * onDisabled cancels the chain.
 */
package com.zenvinix.mohd.galiakotapp.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.calender.BohraCalendar;
import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.TimingCollection;
import com.zenvinix.mohd.galiakotapp.splash.SplashActivity;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.AlarmSync;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class NamazTimeWidget extends AppWidgetProvider {

    /**
     * Action carried by the alarm intents from WidgetAlarm and AlarmHelper; onReceive refreshes
     * only on this action.
     */
    public static final String ACTION_AUTO_UPDATE = "AUTO_UPDATE";
    private static final String TAG = NamazTimeWidget.class.getSimpleName();


    /**
     * Redraws one widget with the dates and the tap-to-open intent, but sets no timing text.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        // Construct the RemoteViews object
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added; the Hijri converter takes a 1-based day,
        // month and year.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        BohraCalendar bohraCalendar = new BohraCalendar();
        // Positions 0, 1 and 2 of the result are read below as the Hijri day, month and year.
        String[] hijriDate = bohraCalendar.GregorianToHijriWithArabicLanguage(day, month, year);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.namaz_time_widget);
        Intent launchIntent = new Intent(context, SplashActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the root layout starts SplashActivity in a new task, the way the launcher does;
        // request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every redraw.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent = new Intent(context, NamazTimeWidget.class);
        intent.setAction(NamazTimeWidget.ACTION_AUTO_UPDATE);
        views.setOnClickPendingIntent(R.id.ll_widget, pendingIntent);
        // The patterns use the default locale: a two-digit day, a short month and the year joined
        // by a comma, then the full weekday name.
        views.setTextViewText(R.id.tv_day_number, new SimpleDateFormat("dd").format(calendar.getTime()));
        views.setTextViewText(R.id.tv_month_year, new SimpleDateFormat("MMM,yyyy").format(calendar.getTime()));
        views.setTextViewText(R.id.tv_day, new SimpleDateFormat("EEEE").format(calendar.getTime()));


        //Displaying Hijri Date
        views.setTextViewText(R.id.tv_hday, hijriDate[0]);
        views.setTextViewText(R.id.tv_hmonth, hijriDate[1]);
        views.setTextViewText(R.id.tv_hyear, hijriDate[2]);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Same as the first overload, plus the type label and the formatted time from the model; a
     * null model leaves those two fields unset.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId, WidgetDataModel widgetDataModel) {
        // Construct the RemoteViews object
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        BohraCalendar bohraCalendar = new BohraCalendar();
        String[] hijriDate = bohraCalendar.GregorianToHijriWithArabicLanguage(day, month, year);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.namaz_time_widget);
        Intent launchIntent = new Intent(context, SplashActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ll_widget, pendingIntent);
        views.setTextViewText(R.id.tv_day_number, new SimpleDateFormat("dd").format(calendar.getTime()));
        views.setTextViewText(R.id.tv_month_year, new SimpleDateFormat("MMM,yyyy").format(calendar.getTime()));
        views.setTextViewText(R.id.tv_day, new SimpleDateFormat("EEEE").format(calendar.getTime()));
        //Displaying Hijri Date
        views.setTextViewText(R.id.tv_hday, hijriDate[0]);
        views.setTextViewText(R.id.tv_hmonth, hijriDate[1]);
        views.setTextViewText(R.id.tv_hyear, hijriDate[2]);
        if (widgetDataModel != null) {
            views.setTextViewText(R.id.tv_type, widgetDataModel.getType());
            // The model's time is in epoch millis, and getFormattedTime rounds it to the minute.
            views.setTextViewText(R.id.tv_time, getFormattedTime( widgetDataModel.getTime()));
        }
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Formats epoch millis as 12-hour "hh:mm a" in the default locale after rounding: 13:05:29
     * shows as 01:05 PM, while 13:05:30 becomes 01:06 PM.
     */
    public static  String getFormattedTime(long milli) {
        // round to the nearest minute, e.g. 6:59:58 is shown as 7:00
        final DateFormat dateFormat =
                new SimpleDateFormat("hh:mm a", Locale.getDefault());
        final Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(milli);
        if (calendar.get(Calendar.SECOND) >= 30) {
            calendar.add(Calendar.MINUTE, 1);
        }
        // Only the seconds are cleared; the leftover milliseconds do not affect the hh:mm output.
        calendar.set(Calendar.SECOND, 0);
        final Date date = calendar.getTime();
        if (date != null)
            return dateFormat.format(date);
        return "00:00";
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // System-driven updates replace the whole view, so they write the next timing too.
        for (int appWidgetId : appWidgetIds) {
            // getTime runs once per widget id, so each instance gets a fresh lookup; a null result
            // leaves the timing text unset.
            updateAppWidget(context, appWidgetManager, appWidgetId, getTime(context));
        }
    }

    @Override
    public void onEnabled(Context context) {
        // When the first widget is created
        WidgetDataModel widgetDataModel = getTime(context);
        // When a timing lies ahead, every instance is drawn and the alarm is set for that timing's
        // instant, so the next refresh happens when it arrives.
        if (widgetDataModel != null) {
            onUpdate(context, widgetDataModel);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            WidgetAlarm alarm = new WidgetAlarm(context, alarmManager);
            alarm.setReminder(widgetDataModel.getTime());
        } else {

            AlarmSync alarmSync = new AlarmSync(context);
            // Without cached timings, fetches online and checks again in one minute.
            alarmSync.getTimingOnline();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            WidgetAlarm alarm = new WidgetAlarm(context, alarmManager);
            // The retry uses the same request code as the timing alarm, so it replaces any pending
            // one; when it fires, onReceive runs this same check again.
            alarm.setReminder(System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS);
        }
    }

    @Override
    public void onDisabled(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        WidgetAlarm alarm = new WidgetAlarm(context, alarmManager);
        // cancelReminder rebuilds the PendingIntent with the same request code and action, which
        // stops the chain armed by onEnabled and onReceive.
        alarm.cancelReminder();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so the standard widget broadcasts still reach onUpdate,
        // onEnabled and onDisabled; the check below handles only the alarm.
        super.onReceive(context, intent);
        Log.d(TAG, "onReceive: ");
        // Mirrors onEnabled: it either refreshes and re-arms at the next timing, or fetches online
        // and retries in a minute; each firing sets the following alarm, so the chain goes on
        // until onDisabled.
        if (intent.getAction().equals(ACTION_AUTO_UPDATE)) {
            WidgetDataModel widgetDataModel = getTime(context);
            if (widgetDataModel != null) {
                onUpdate(context, widgetDataModel);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                WidgetAlarm alarm = new WidgetAlarm(context, alarmManager);
                alarm.setReminder(widgetDataModel.getTime());
            } else {
                AlarmSync alarmSync = new AlarmSync(context);
                alarmSync.getTimingOnline();
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                WidgetAlarm alarm = new WidgetAlarm(context, alarmManager);
                alarm.setReminder(System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS);
            }
        }
    }

    /**
     * Finds every placed instance of this provider by component name, since the alarm broadcast
     * carries no widget ids.
     */
    private void onUpdate(Context context, WidgetDataModel widgetDataModel) {
        //when namaz timings change
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));
        for (int appWidgetId : ids) {
            updateAppWidget(context, appWidgetManager, appWidgetId, widgetDataModel);
        }
    }

    /**
     * Returns null when no collection is cached, it has no day map, today has no entry, or no
     * later timing exists within today and the next two days.
     */
    public WidgetDataModel getTime(Context context) {
        WidgetDataModel widgetDataModel = new WidgetDataModel();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The day map's keys must be local midnights in epoch millis for this lookup to match.
        long millis = calendar.getTimeInMillis();
        TimingCollection timingCollection = MySharedpreference.getTimingCollection(context);
        if (timingCollection == null) {
            return null;
        }
        HashMap<Long, ArrayList<Long>> dayTimingList = timingCollection.getDayTimingList();
        if (dayTimingList == null) {
            return null;
        }

        if (dayTimingList.containsKey(millis)) {
            ArrayList<Long> timeList = dayTimingList.get(millis);
            ArrayList<Long> sortableList = new ArrayList<>();
            sortableList.addAll(timeList);
            // Sorting a copy keeps the stored order, whose positions are what setType records.
            Collections.sort(sortableList);
            for (int i = 0; i < sortableList.size(); i++) {
                if (System.currentTimeMillis() < sortableList.get(i)) {
                    if (timeList.contains(sortableList.get(i))) {
                        // The type is the position in the unsorted stored list, and
                        // WidgetDataModel.getType turns it into a label. For example, with a
                        // stored list [t0, t1, t2] and now between t0 and t1, the sorted scan
                        // stops at t1 and the type becomes 1; with equal values, indexOf gives the
                        // first position.
                        widgetDataModel.setType(timeList.indexOf(sortableList.get(i)));
                    }
                    widgetDataModel.setTime(sortableList.get(i));
                    return widgetDataModel;
                }
            }

            // all of today's timings have passed, look at the next day
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            long millis2 = calendar.getTimeInMillis();
            if (dayTimingList.containsKey(millis2)) {
                ArrayList<Long> nextTimeList = dayTimingList.get(millis2);
                ArrayList<Long> nextSortableList = new ArrayList<>();
                nextSortableList.addAll(nextTimeList);
                Collections.sort(nextSortableList);
                for (int i = 0; i < nextSortableList.size(); i++) {
                    if (System.currentTimeMillis() < nextSortableList.get(i)) {
                        if (nextTimeList.contains(nextSortableList.get(i))) {
                            widgetDataModel.setType(nextTimeList.indexOf(nextSortableList.get(i)));
                        }
                        widgetDataModel.setTime(nextSortableList.get(i));
                        return widgetDataModel;
                    }
                }
            }

            // then the day after
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            long millis3 = calendar.getTimeInMillis();
            if (dayTimingList.containsKey(millis3)) {
                ArrayList<Long> nextTimeList = dayTimingList.get(millis3);
                ArrayList<Long> nextSortableList = new ArrayList<>();
                nextSortableList.addAll(nextTimeList);
                Collections.sort(nextSortableList);
                for (int i = 0; i < nextSortableList.size(); i++) {
                    if (System.currentTimeMillis() < nextSortableList.get(i)) {
                        if (nextTimeList.contains(nextSortableList.get(i))) {
                            widgetDataModel.setType(nextTimeList.indexOf(nextSortableList.get(i)));
                        }
                        widgetDataModel.setTime(nextSortableList.get(i));
                        return widgetDataModel;
                    }
                }
            }
        }
        // Reached when today's entry is missing or no timing ahead was found in the three days.
        return null;
    }
}
