/*
 * Tests AlarmSync and TimingParser. The boot test caches prayer timings through TimingTransaction,
 * stores an enabled timing, a wafat reminder and an event, then clears every alarm. It then checks
 * that the boot broadcast sets one alarm again for each receiver and for the widget. The sync test
 * starts with no cached timings, and syncTimings must download them before arming only the enabled
 * types. The parser test fixes the default time zone and checks how one day's timings become epoch
 * milliseconds keyed by that day's local midnight. enabled builds the nine-entry list of flags
 * that the timings reminder details hold.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import static com.zenvinix.mohd.galiakotapp.calender.CalenderJobsTest.alarmsFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.calender.EventsDetailsModel;
import com.zenvinix.mohd.galiakotapp.calender.EventsReminderSchedulerReceiver;
import com.zenvinix.mohd.galiakotapp.calender.NamaazTimingReceiver;
import com.zenvinix.mohd.galiakotapp.calender.TimingTransaction;
import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.NamazTimingModel;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderModel;
import com.zenvinix.mohd.galiakotapp.reminders.WafaatReminderReceiver;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.widget.NamazTimeWidget;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Re-arming after boot and from the cached timings, and the parse of the salaat service's days.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSyncTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    /**
     * The Robolectric application, from which the alarm service and broadcasts come.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootRearmsPrayerWafatEventAndWidgetAlarms() throws Exception {
        Launcher.startHome();
        MySharedpreference.setLocation(23.54, 74.02, app);
        AlarmSync sync = new AlarmSync(app);
        // Caches timings from today's date stamp to the one millisecondsAddSub gives 55 on from
        // today, both formatted yyyy-MM-dd, so the boot path finds them cached.
        new TimingTransaction(23.54, 74.02, app).getNamazTimingCollection(
                sync.getDateStamp(sync.getTodayInMilliseconds(), "yyyy-MM-dd"),
                sync.getDateStamp(sync.millisecondsAddSub(sync.getTodayInMilliseconds(), 55), "yyyy-MM-dd"));
        // Only timing type 3 is enabled, so one timing alarm is expected after boot.
        MySharedpreference.setTimingsReminderDetails(enabled(3), app);
        WafaatReminderModel wafat = new WafaatReminderModel();
        wafat.setId("7");
        wafat.setReminderId(77);
        // The wafat reminder's date is now.
        wafat.setDate(System.currentTimeMillis());
        MySharedpreference.setWafaatReminderModel(wafat, app);
        EventsDetailsModel event = new EventsDetailsModel();
        event.setId(5);
        event.setCategory("Other");
        event.setGregorianDayMonth("05/03");
        MySharedpreference.setEvents(event, app);

        // the reboot clears every alarm; the boot broadcast sets them again
        app.getSystemService(AlarmManager.class).cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The first timing alarm fires at AlarmSync's time for type 3, the same time a fresh
        // instance computes.
        assertEquals(new AlarmSync(app).getTime(3), alarmsFor(NamaazTimingReceiver.class).get(0).triggerAtTime);
        assertEquals(1, alarmsFor(WafaatReminderReceiver.class).size());
        assertEquals(1, alarmsFor(EventsReminderSchedulerReceiver.class).size());
        assertEquals(1, alarmsFor(NamazTimeWidget.class).size());
    }

    @Test
    public void enabledTimingsAreRearmedFromTheCacheAfterItIsDownloaded() {
        MySharedpreference.setLocation(23.54, 74.02, app);
        MySharedpreference.setTimingsReminderDetails(enabled(3, 8), app);
        // nothing cached: the timings are downloaded, then the enabled ones armed from them
        new AlarmSync(app).syncTimings();
        // The download finishes asynchronously, so the test waits until both enabled types have
        // alarms.
        Launcher.waitFor(() -> alarmsFor(NamaazTimingReceiver.class).size() == 2);
        AlarmSync sync = new AlarmSync(app);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmsFor(NamaazTimingReceiver.class)) {
            // Each alarm carries its timing type in the TYPE extra; −1 means it is missing and
            // fails the check.
            int type = shadowOf(alarm.operation).getSavedIntent().getIntExtra("TYPE", -1);
            assertTrue(type == 3 || type == 8);
            assertEquals(sync.getTime(type), alarm.triggerAtTime);
        }
    }

    @Test
    public void parserKeysEachDayByItsLocalMidnightWithTheNineTimingsInOrder() {
        TimeZone zone = TimeZone.getDefault();
        // Pins the default zone so local midnight and the times below have fixed instants; finally
        // restores it for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            NamazTimingModel day = new NamazTimingModel();
            day.setNisful_layl("00:41:10");
            day.setFajr("04:18:00");
            day.setMaghrib("19:24:00");
            HashMap<String, NamazTimingModel> days = new HashMap<>();
            days.put("2024-07-07", day);
            // The input maps a yyyy-MM-dd day to its timings; the result maps that day's midnight
            // in milliseconds to its nine times.
            HashMap<Long, ArrayList<Long>> parsed = new TimingParser(days).get().getDayTimingList();
            LocalDate date = LocalDate.of(2024, 7, 7);
            ZoneId india = ZoneId.of("Asia/Kolkata");
            ArrayList<Long> times = parsed.get(date.atStartOfDay(india).toInstant().toEpochMilli());
            assertEquals(9, times.size());
            // 00:41:10 is put on the same day at index 0, not on the next day, even though it
            // comes after midnight.
            assertEquals(date.atTime(0, 41, 10).atZone(india).toInstant().toEpochMilli(), (long) times.get(0));
            // Index 3 holds the 04:18 timing and index 8 the 19:24 one, so the list order is
            // fixed.
            assertEquals(date.atTime(4, 18).atZone(india).toInstant().toEpochMilli(), (long) times.get(3));
            assertEquals(date.atTime(19, 24).atZone(india).toInstant().toEpochMilli(), (long) times.get(8));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static ArrayList<Boolean> enabled(Integer... types) {
        ArrayList<Boolean> details = new ArrayList<>();
        // Entry i is true when i is among the types; i is autoboxed to Integer, so contains
        // compares it with the Integer arguments, and enabled(3, 8) gives true only at 3 and 8.
        for (int i = 0; i < 9; i++) {
            details.add(Arrays.asList(types).contains(i));
        }
        return details;
    }
}
