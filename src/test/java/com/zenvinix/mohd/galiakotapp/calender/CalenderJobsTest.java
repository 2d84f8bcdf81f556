/*
 * Exercises the calendar screen opened from Home's drawer in four flows. The first is the Hijri
 * month grid and its navigation. The second is a Hijri event reminder that is saved, fired and
 * deleted. The third is the namaz timings tab, downloaded for a location fix. The fourth is a fajr
 * alarm that notifies and plays the azan. The helpers read state straight from the app: alarms by
 * receiver class from AlarmManager's shadow, cells from the grid adapter's list, pages from the
 * child fragment manager, and the azan Ringtone from a private field of MusicControl. fire cancels
 * an alarm before sending its PendingIntent, so a receiver that reschedules leaves exactly one new
 * entry.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.MusicControl;
import com.zenvinix.mohd.galiakotapp.utils.PowerButtonReceiver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The calendar screen from Home's drawer: the Hijri month grid, event reminders, the namaz
 * timings tab and its prayer alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class CalenderJobsTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    /**
     * The application the helpers use to reach system services and Robolectric's shadow
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Robolectric's media player plays only sources it is told of: the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void calendarShowsTodayAndMovesBetweenMonths() {
        CalenderActivity calendar = openCalendar();
        BohraCalendar today = new BohraCalendar();
        // Current(1) is the Hijri day, and Current(2) and Current(3) below are the month and year.
        // The today label shows the day in Arabic digits.
        assertEquals(calendar.decimalToArabic(today.Current(1)), text(calendar, R.id.tv_today));
        // Two pages: the month grid and the timings tab selected by timingsTab.
        assertEquals(2, ((HomePager) calendar.findViewById(R.id.pager)).getAdapter().getCount());
        int month = today.Current(2), year = today.Current(3);
        String thisMonth = CalenderFragment.MONTH_NAMES[month - 1] + " / " + year;
        assertEquals(thisMonth, text(calendar, R.id.calendar_date_display));
        // today's cell, with its Hijri day in Arabic digits
        assertEquals(calendar.decimalToArabic(today.Current(1)), cells(calendar).get(cellOf(calendar, today.Current(1) + "/")).getHijriDay());

        calendar.findViewById(R.id.calendar_next_button).performClick();
        // Names are indexed from 0. For month m the next month's index is m % 12, and the year
        // advances only after month 12: m = 12 gives index 0 and year + 1.
        assertEquals(CalenderFragment.MONTH_NAMES[month % 12] + " / " + (month == 12 ? year + 1 : year), text(calendar, R.id.calendar_date_display));
        calendar.findViewById(R.id.calendar_prev_button).performClick();
        calendar.findViewById(R.id.calendar_prev_button).performClick();
        // Two steps back from the next month is the previous month. (m + 10) % 12 is that month's
        // index: m = 1 gives index 11 and year − 1.
        assertEquals(CalenderFragment.MONTH_NAMES[(month + 10) % 12] + " / " + (month == 1 ? year - 1 : year), text(calendar, R.id.calendar_date_display));

        // the pickers, as a user scrolls them
        NumberPicker monthPicker = calendar.findViewById(R.id.picker_month);
        // Calling the listeners directly stands in for a scroll, since NumberPicker.setValue does
        // not notify its change listener.
        shadowOf(monthPicker).getOnValueChangeListener().onValueChange(monthPicker, month, 9);
        NumberPicker yearPicker = calendar.findViewById(R.id.picker_year);
        shadowOf(yearPicker).getOnValueChangeListener().onValueChange(yearPicker, year, 1450);
        // Month 9 and year 1450: the header shows the name at index 8, and the first cell's full
        // date is 1/9/1450.
        assertEquals("Ramadaan al-Moazzam / 1450", text(calendar, R.id.calendar_date_display));
        assertEquals("1/9/1450", cells(calendar).get(cellOf(calendar, "1/")).getHijriDate());

        // The page is captured before tapping today. Returning to today replaces the pages, so the
        // old one must be detached and its MediaPlayer released to END.
        CalenderFragment page = page(calendar, CalenderFragment.class);
        calendar.findViewById(R.id.img_today).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(thisMonth, text(calendar, R.id.calendar_date_display));
        // the old pages leave with the old view, and their player is released
        assertFalse(page.isAdded());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(page.mp).getState());
    }

    @Test
    public void hijriEventIsRemindedEveryYearUntilDeleted() throws Exception {
        CalenderActivity calendar = openCalendar();
        int month = new BohraCalendar().Current(2);
        GridView grid = calendar.findViewById(R.id.calendar_grid);
        int tenth = cellOf(calendar, "10/");
        // getView with a null convert view builds a fresh cell, and clicking it opens the add
        // dialog for the 10th of the shown month.
        grid.getAdapter().getView(tenth, null, grid).performClick();
        EditText title = ShadowDialog.getLatestDialog().findViewById(R.id.et_tittle);
        // an empty title is refused
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter event title", title.getError().toString());
        assertTrue(alarmsFor(EventsReminderSchedulerReceiver.class).isEmpty());

        title.setText("Dadaji");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        // The alarm time is compared with Calender's own getHijriReminder for day 10 of this
        // month, so the test does not recompute the date itself.
        assertEquals(new Calender(app).getHijriReminder(10, month), alarmsFor(EventsReminderSchedulerReceiver.class).get(0).triggerAtTime);
        // Reminders are keyed "day/month_H"; for month 9 the key is "10/9_H", holding a list of
        // events.
        assertEquals("Dadaji", ((List<EventsDetailsModel>) MySharedpreference.getReminders(app).get("10/" + month + "_H")).get(0).getTittle());
        // In Firebase the key uses a percent sign, "10%9_H", because a slash in a database key
        // would split the path.
        assertTrue(firebaseEvents().contains("\"10%" + month + "_H\""));
        View cell = grid.getAdapter().getView(tenth, null, grid);
        // A freshly built cell for the 10th now shows the dot that marks a day with events.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.view_dot).getVisibility());

        // the alarm fires: a notification, and the next year's alarm
        fire(alarmsFor(EventsReminderSchedulerReceiver.class).get(0));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Waras Reminder.", shadowOf(notification).getContentTitle().toString());
        assertEquals("Dadaji", shadowOf(notification).getContentText().toString());
        // The channel's sound is the raw siren_alert resource, addressed as an android.resource
        // URI by package and resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.siren_alert,
                app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()).getSound().toString());
        // One alarm remains after firing, so the delivered alarm was replaced by the next year's.
        assertEquals(1, alarmsFor(EventsReminderSchedulerReceiver.class).size());

        // the day's list deletes it
        cell.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_events);
        // The dialog's RecyclerView is never laid out by the test framework, so it is measured and
        // laid out by hand to create view holders.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(alarmsFor(EventsReminderSchedulerReceiver.class).isEmpty());
        assertTrue(((List<?>) MySharedpreference.getReminders(app).get("10/" + month + "_H")).isEmpty());
        assertEquals(View.GONE, grid.getAdapter().getView(tenth, null, grid).findViewById(R.id.view_dot).getVisibility());
    }

    @Test
    public void refreshTakesANewFixAndDownloadsItsTimings() {
        // no permission on the first run: no location, no timings
        CalenderActivity calendar = openCalendar();
        TimingsFragment timings = timingsTab(calendar);
        TextView fajr = calendar.findViewById(R.id.tv_fajr);
        assertEquals("", fajr.getText().toString());

        // the user allows location and taps refresh
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // fix enables the GPS provider and sets its last known location, which refresh then reads.
        fix(23.54, 74.02);
        calendar.findViewById(R.id.btn_refresh).performClick();
        // The download runs off the main thread, so the test waits until the fajr text is filled.
        Launcher.waitFor(() -> fajr.getText().length() > 0);
        long today = timings.getTodayInMilliseconds();
        // 56 days are stored, keyed by the day in milliseconds as getTodayInMilliseconds returns
        // it.
        assertEquals(56, MySharedpreference.getTimingCollection(app).getDayTimingList().size());
        // Index 3 of a day's list is fajr, the same 3 the alarm carries as TYPE below, and index 8
        // is maghrib.
        assertEquals(TimingsFragment.getFormattedTime(timing(today, 3)), fajr.getText().toString());
        String galiakotFajr = fajr.getText().toString();

        long tomorrow = timings.millisecondsAddSub(today, 1);
        // Forward shows tomorrow's date and times from the same stored map, and back returns to
        // today's fajr.
        calendar.findViewById(R.id.timming_forward_button).performClick();
        assertEquals(timings.getDateStamp(tomorrow, "dd MMM yyyy"), text(calendar, R.id.tv_date));
        assertEquals(TimingsFragment.getFormattedTime(timing(tomorrow, 8)), text(calendar, R.id.tv_maghrib));
        calendar.findViewById(R.id.timming_prev_button).performClick();
        assertEquals(galiakotFajr, fajr.getText().toString());

        // a new place: refresh downloads for it
        fix(25.20, 55.27);
        calendar.findViewById(R.id.btn_refresh).performClick();
        // Waits until the shown fajr differs from the first location's, meaning the second
        // download has arrived.
        Launcher.waitFor(() -> !fajr.getText().toString().equals(galiakotFajr));
        // The saved latitude is now the new fix's 25.20, compared within 0.001.
        assertEquals(25.20, MySharedpreference.getLatitude(app), 0.001);
        assertEquals(TimingsFragment.getFormattedTime(timing(today, 3)), fajr.getText().toString());

        // the screen turns while it downloads: the timings arrive after the tab is gone
        calendar.findViewById(R.id.btn_refresh).performClick();
        // recreate destroys the tab while the download is running. Waiting for the AsyncTask pool
        // to empty and then idling delivers the result to the old fragment. The test passes only
        // if that delivery does not throw.
        calendar.recreate();
        Launcher.waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fajrAlarmNotifiesAndPlaysTheAzanUntilStopped() throws Exception {
        // Clears MusicControl's singleton, so the instance built in this test holds this test's
        // ringtone.
        ReflectionHelpers.setStaticField(MusicControl.class, "sInstance", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(23.54, 74.02);
        MySharedpreference.setIsPlayAzan(true, app);
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        CalenderActivity calendar = openCalendar();
        TimingsFragment timings = timingsTab(calendar);
        Launcher.waitFor(() -> text(calendar, R.id.tv_fajr).length() > 0);

        calendar.findViewById(R.id.btn_fajr).performClick();
        List<ShadowAlarmManager.ScheduledAlarm> fajr = alarmsFor(NamaazTimingReceiver.class);
        // The fajr switch schedules its alarm at getTime(3), and the alarm carries the same 3 as
        // TYPE.
        assertEquals(timings.getTime(3), fajr.get(0).triggerAtTime);
        assertEquals(3, shadowOf(fajr.get(0).operation).getSavedIntent().getIntExtra("TYPE", -1));

        // it fires: the notification, the azan, and the next day's alarm
        fire(fajr.get(0));
        Notification notification = prayerNotification();
        assertEquals("Prayer Time", shadowOf(notification).getContentTitle().toString());
        assertEquals("Fajr", shadowOf(notification).getContentText().toString());
        // With the azan switch on, firing the alarm starts the ringtone.
        assertTrue(azan().isPlaying());
        // the azan plays, so the notification is silent; others play the nafile sound
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // While the azan plays, the channel has no sound of its own.
        assertNull(notifications.getNotificationChannel(notification.getChannelId()).getSound());
        // Posting directly with true gives the nafile sound. The post uses the receiver's fixed
        // id, so prayerNotification then returns this notification.
        NamaazTimingReceiver.showNotification(app, "Prayer Time", "Asr", true);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.nafile,
                notifications.getNotificationChannel(prayerNotification().getChannelId()).getSound().toString());
        assertEquals(1, alarmsFor(NamaazTimingReceiver.class).size());
        // a tap stops it and opens Home
        send(notification.contentIntent);
        // The content intent stops the azan and starts Home.
        assertFalse(azan().isPlaying());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // dismissing the notification stops it, and so does the screen going off
        fire(alarmsFor(NamaazTimingReceiver.class).get(0));
        // Each new firing restarts the azan, and the delete intent stops it again.
        send(prayerNotification().deleteIntent);
        assertFalse(azan().isPlaying());
        fire(alarmsFor(NamaazTimingReceiver.class).get(0));
        // ACTION_SCREEN_OFF also stops it, and afterwards no PowerButtonReceiver is registered.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(azan().isPlaying());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.getBroadcastReceiver() instanceof PowerButtonReceiver));

        // the switch turned off cancels the alarm
        calendar.findViewById(R.id.btn_fajr).performClick();
        // Turning the switch off leaves no alarm for NamaazTimingReceiver.
        assertTrue(alarmsFor(NamaazTimingReceiver.class).isEmpty());
    }

    private static CalenderActivity openCalendar() {
        return Launcher.openFromDrawer(Launcher.startHome(), "Calendar", CalenderActivity.class);
    }

    private static TimingsFragment timingsTab(CalenderActivity calendar) {
        ((TabLayout) calendar.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling lets the tab's fragment transaction run before the page is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        return page(calendar, TimingsFragment.class);
    }

    private static <T> T page(CalenderActivity calendar, Class<T> type) {
        // The pages live in the child fragment manager of the fragment in main_content. The first
        // instance of the type is returned, and finding none fails the test.
        for (Object fragment : calendar.getSupportFragmentManager().findFragmentById(R.id.main_content).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private long timing(long day, int index) {
        // If the day is not in the stored map, get returns null and this call throws.
        return MySharedpreference.getTimingCollection(app).getDayTimingList().get(day).get(index);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<CalenderDetails> cells(Activity activity) {
        // Reads the grid adapter's list field directly, the same objects the cells are built from.
        return ((CalenderAdapter) ((GridView) activity.findViewById(R.id.calendar_grid)).getAdapter()).calenderDetailsArrayList;
    }

    private static int cellOf(Activity activity, String hijriDayPrefix) {
        List<CalenderDetails> cells = cells(activity);
        for (int i = 0; i < cells.size(); i++) {
            // Cells whose Hijri date is null are skipped.
            if (cells.get(i).getHijriDate() != null && cells.get(i).getHijriDate().startsWith(hijriDayPrefix)) {
                return i;
            }
        }
        throw new AssertionError("no cell " + hijriDayPrefix);
    }

    /** The scheduled alarms that broadcast to the given receiver. */
    public static List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        AlarmManager alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Compares the class name in the saved intent's component with the receiver's name.
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    /** The system delivers the alarm: it leaves the schedule and its PendingIntent is sent. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Cancelling first matches the system dropping a delivered alarm, so a reschedule shows up
        // as a single fresh entry.
        app.getSystemService(AlarmManager.class).cancel(alarm.operation);
        send(alarm.operation);
    }

    private Notification prayerNotification() {
        // Every prayer notification uses NamaazTimingReceiver.id, so this returns the latest one
        // posted.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(NamaazTimingReceiver.id);
    }

    private static void send(PendingIntent intent) throws Exception {
        intent.send();
        // Idling runs whatever the sent intent posts to the main looper, such as a receiver or an
        // activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Ringtone azan() {
        // MusicControl keeps the playing Ringtone in a private field, which is read by reflection.
        return ReflectionHelpers.getField(MusicControl.getInstance(app), "ringtone");
    }

    private String firebaseEvents() {
        AtomicReference<Object> value = new AtomicReference<>();
        // Reads EVENTS/<uid>. waitFor returns once the first non-null value arrives, and a node
        // with no value never sets one.
        FirebaseDatabase.getInstance().getReference("EVENTS").child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value.set(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        Launcher.waitFor(() -> value.get() != null);
        return value.get().toString();
    }
}
