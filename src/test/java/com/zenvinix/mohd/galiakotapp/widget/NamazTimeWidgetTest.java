/*
 * Runs the widget and its next-prayer choice under Robolectric against the app's stored
 * preferences. The first test places a widget and checks its Gregorian day and Hijri date. It then
 * walks through the enable broadcast, the timing download, the alarm that download leaves, a
 * forced system update and a tap. The second test writes hand-made timings straight into the
 * cached TimingCollection and reads back what getTime picks. MySharedpreference is the state both
 * tests share: what a step saves there is what the widget reads next.
 */
package com.zenvinix.mohd.galiakotapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.calender.BohraCalendar;
import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.TimingCollection;
import com.zenvinix.mohd.galiakotapp.splash.SplashActivity;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The home-screen widget: today's dates, the next prayer from the cached timings, its alarm and
 * its tap; and how the next prayer is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class NamazTimeWidgetTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void widgetShowsTheDatesAndTheNextPrayerAndOpensTheApp() throws Exception {
        MySharedpreference.setLocation(23.54, 74.02, app);
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(NamazTimeWidget.class, R.layout.namaz_time_widget);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; the three Hijri parts are compared only
        // joined together, so a value shifted between day, month and year fields would still pass.
        String[] hijri = new BohraCalendar().GregorianToHijriWithArabicLanguage(now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        assertEquals(new SimpleDateFormat("dd").format(now.getTime()), text(widget, R.id.tv_day_number));
        assertEquals(hijri[0] + hijri[1] + hijri[2], text(widget, R.id.tv_hday) + text(widget, R.id.tv_hmonth) + text(widget, R.id.tv_hyear));

        // the first widget placed: with no timings cached it downloads them and looks again in a
        // minute
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, NamazTimeWidget.class));
        // The download ends when a TimingCollection is cached, and only then is there an alarm to
        // inspect.
        Launcher.waitFor(() -> MySharedpreference.getTimingCollection(app) != null);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(NamazTimeWidget.ACTION_AUTO_UPDATE, shadowOf(alarm.operation).getSavedIntent().getAction());
        // Sending the alarm's PendingIntent delivers the auto-update broadcast; idling the main
        // looper lets the receiver run before the views are read again.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected prayer comes from getTime on the now-cached timings, so this checks that
        // the widget agrees with getTime rather than naming a fixed prayer.
        WidgetDataModel next = new NamazTimeWidget().getTime(app);
        widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals(next.getType(), text(widget, R.id.tv_type));
        assertEquals(NamazTimeWidget.getFormattedTime(next.getTime()), text(widget, R.id.tv_time));
        // After the update the pending alarm moves from the one-minute retry to the next prayer's
        // own time in milliseconds.
        assertEquals(next.getTime(), alarms.getNextScheduledAlarm().triggerAtTime);
        // a system update (periodic, after a reboot) replaces the views and keeps the next prayer
        shadowOf(AppWidgetManager.getInstance(app)).setAlwaysRecreateViewsDuringUpdate(true);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, NamazTimeWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals(next.getType(), text(widget, R.id.tv_type));

        widget.findViewById(R.id.ll_widget).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextPrayerIsTheEarliestTimingStillAhead() {
        // Times are offsets from one reading of now, but the day keys are midnights, so the lists
        // are filed under the calendar day the test runs in.
        long now = System.currentTimeMillis();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        midnight.add(Calendar.DATE, 1);
        long tomorrow = midnight.getTimeInMillis();
        long hour = 3600000;
        HashMap<Long, ArrayList<Long>> days = new HashMap<>();
        // index 0 (after midnight) is later than the rest: order of time, not of index, decides
        days.put(today, times(now + 5 * hour, now - 3 * hour, now - 2 * hour, now + 3 * hour, now + 4 * hour));
        // Tomorrow's list is not used while today still has a time ahead.
        days.put(tomorrow, times(now + 30 * hour, now + 25 * hour, now + 26 * hour));
        save(days);
        WidgetDataModel next = new NamazTimeWidget().getTime(app);
        assertEquals("Fajr", next.getType());
        assertEquals(now + 3 * hour, next.getTime());

        // all of today's have passed: tomorrow's earliest
        days.put(today, times(now - 5 * hour, now - 3 * hour));
        // Both of today's times are now past, so getTime falls back to tomorrow's list. Its
        // earliest is +25h at index 1, labelled Nisful layl end, so the label follows the position
        // in the day's list, not the order of the times.
        save(days);
        next = new NamazTimeWidget().getTime(app);
        assertEquals("Nisful layl end", next.getType());
        assertEquals(now + 25 * hour, next.getTime());

        // nothing for today: no prayer to show
        days.remove(today);
        // The result is null even though tomorrow still holds future times: without an entry for
        // today, no prayer is picked.
        save(days);
        assertNull(new NamazTimeWidget().getTime(app));

        // a stored timing that does not parse is no next prayer
        assertEquals(0, TimingValidator.getTimeToShow(null));
        assertEquals(0, TimingValidator.getTimeToShowForNextDay("5:12"));
    }

    /**
     * Each call replaces the whole cached collection; its keys are the midnight milliseconds of
     * each day.
     */
    private void save(HashMap<Long, ArrayList<Long>> days) {
        TimingCollection collection = new TimingCollection();
        collection.setDayTimingList(days);
        MySharedpreference.setTimingsCollection(collection, app);
    }

    private static ArrayList<Long> times(Long... times) {
        return new ArrayList<>(Arrays.asList(times));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
