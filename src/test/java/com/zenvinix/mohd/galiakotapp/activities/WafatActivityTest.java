/*
 * Covers WafatActivity's list and reminders. The list loads pages from the server with a footer
 * row. Search runs on the server, has its own paging and an empty view, and closing it brings back
 * the cached full list. A row's reminder switch is followed through AlarmManager, preferences and
 * Firebase; the alarm is then delivered, which yields a notification and the next year's alarm.
 * Home is opened with the notification's intent to show the popup, and finally the reminder is
 * cancelled. The static helpers wait on the adapter count, the screen's 500 ms delay and the
 * loader, so the tests only assert on settled state.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static com.zenvinix.mohd.galiakotapp.activities.ContactsActivityTest.row;
import static com.zenvinix.mohd.galiakotapp.activities.ContactsActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.calender.BohraCalendar;
import com.zenvinix.mohd.galiakotapp.reminders.WafaatReminderReceiver;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The wafat records from Home's drawer: the server's pages cached, the server's search, and a row's
 * yearly reminder from its switch to the notification and Home's reminder popup.
 */
@RunWith(RobolectricTestRunner.class)
public class WafatActivityTest {

    /**
     * The default time zone as it was before a test changes it. tearDown puts it back so later
     * tests in the same JVM keep their zone.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        // Launcher's setup and teardown are called by hand here rather than through a rule,
        // wrapped around the time-zone save and restore.
        Launcher.standIns();
        zone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Launcher.tearDown();
    }

    static RecyclerView records(WafatActivity wafat, int count) {
        RecyclerView list = wafat.findViewById(R.id.rvWafat);
        // The count includes the footer row: ten records plus the footer gives 11.
        Launcher.waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Waits out the screen's 500 ms delay before it asks the server, then its answer. */
    static RecyclerView afterDelay(WafatActivity wafat, int count) {
        // Advances the main looper's clock by the screen's 500 ms delay so the postponed request
        // goes out, then waits until the adapter reaches the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return records(wafat, count);
    }

    @Test
    public void pagesSearchesTheServerAndRestoresTheCachedList() {
        WafatActivity wafat = Launcher.openFromDrawer(Launcher.startHome(), "Wafat", WafatActivity.class);
        // the newest ten and the footer
        RecyclerView list = records(wafat, 11);
        assertEquals("Abdulqadir Sample", text(list, 0, R.id.txtWafatName));
        assertEquals("10-03-2025", text(list, 0, R.id.txtWafatDate));
        assertEquals("Monday", text(list, 0, R.id.txtWafatDay));

        row(list, 0);
        // The observer is registered only now, so it records just the next page's insert and
        // nothing from the first load.
        List<String> inserts = inserts(list);
        // A large scroll reaches the end of the list, which asks for the next page after the
        // screen's delay.
        list.scrollBy(0, 20000);
        afterDelay(wafat, 13);
        // One insert of two rows at position 10 means the page goes before the footer, which stays
        // last: 10 records, plus 2, plus the footer, gives 13.
        assertEquals("[10+2]", inserts.toString());
        assertEquals("Idris Example", text(list, 10, R.id.txtWafatName));
        assertEquals("Batul Demo", text(list, 11, R.id.txtWafatName));

        search(wafat, "sak");
        // One match plus the footer gives two items, the same way a query with no match leaves
        // one.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sakina Demo", text(list, 0, R.id.txtWafatName));

        ((Toolbar) wafat.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).collapseActionView();
        records(wafat, 13);
        assertEquals("Abdulqadir Sample", text(list, 0, R.id.txtWafatName));
    }

    /** The inserts the list's adapter announces from now on, as "start+count". */
    static List<String> inserts(RecyclerView list) {
        List<String> inserts = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Records each insert as "start+count". Removals and change notifications are not
                // captured.
                inserts.add(start + "+" + count);
            }
        });
        return inserts;
    }

    /** Types the query in the search box, as a user does, and waits for the server's answer. */
    static void search(WafatActivity wafat, String query) {
        Toolbar toolbar = wafat.findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
        // The search action is expanded only if it is closed, so a second search reuses the open
        // box instead of acting on the menu item again.
        if (!search.isActionViewExpanded()) {
            toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        }
        ((SearchView) search.getActionView()).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View loader = wafat.findViewById(R.id.rvLoader);
        // The loader is hidden once the server's answer has been applied, so waiting on it means
        // the list already shows the results.
        Launcher.waitFor(() -> loader.getVisibility() == View.GONE);
    }

    @Test
    public void searchResultsPageOnAndNoMatchShowsTheEmptyView() {
        WafatActivity wafat = Robolectric.buildActivity(WafatActivity.class).setup().get();
        RecyclerView list = records(wafat, 11);
        // every name has an "a": ten on the first page, two on the next
        search(wafat, "a");
        row(list, 0);
        List<String> inserts = inserts(list);
        list.scrollBy(0, 20000);
        // Search results page like the full list: twelve matches arrive as ten and then two,
        // inserted before the footer.
        afterDelay(wafat, 13);
        assertEquals("[10+2]", inserts.toString());
        assertEquals("Idris Example", text(list, 10, R.id.txtWafatName));
        assertEquals("Batul Demo", text(list, 11, R.id.txtWafatName));

        search(wafat, "zzz");
        // A query with no match leaves only the footer. The list is hidden and the empty view is
        // shown.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, wafat.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void aRowsSwitchSetsAYearlyReminderThatNotifiesAndOpensTheReminderPopup() {
        // India, where the first commit's Hijri dates came out a day early
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        WafatActivity wafat = Launcher.openFromDrawer(Launcher.startHome(), "Wafat", WafatActivity.class);
        RecyclerView list = records(wafat, 11);
        // Abdulqadir Sample: 11 Ramadaan al-Moazzam 1446
        row(list, 0, R.id.switch_reminder).performClick();

        assertEquals(1, reminderAlarms(wafat).size());
        ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarms(wafat).get(0);
        LocalDate day = Instant.ofEpochMilli(alarm.getTriggerAtMs()).atZone(ZoneId.of("Asia/Kolkata")).toLocalDate();
        // The trigger must be local midnight. Turning it into a date and back to the start of that
        // day must give the same millisecond.
        assertEquals(alarm.getTriggerAtMs(), day.atStartOfDay(ZoneId.of("Asia/Kolkata")).toInstant().toEpochMilli());
        int[] hijri = new BohraCalendar().GregorianToHijriWithOutName(day.getDayOfMonth(), day.getMonthValue(), day.getYear());
        // Converting the alarm's Gregorian date gives Hijri day 11 of month 9, the row's date, so
        // the alarm falls on the anniversary.
        assertArrayEquals(new int[]{11, 9}, new int[]{hijri[0], hijri[1]});
        // A Hijri year is 354 or 355 days, so a bound of 356 days from today excludes a date
        // scheduled a year too late.
        assertTrue(day.isAfter(LocalDate.now()) && day.isBefore(LocalDate.now().plusDays(356)));
        // The local copy of the reminder is kept in preferences under key "1".
        assertEquals("Abdulqadir Sample", MySharedpreference.getWafaatReminderCollection(wafat)
                .getWafaatReminderModelHashMap().get("1").getName());
        assertTrue(storedReminders().contains("Abdulqadir Sample"));

        // the alarm goes off: a notification, and the next year's alarm in its place
        wafat.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reminderAlarms(wafat).size());
        NotificationManager notifications = (NotificationManager) wafat.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Wafaat no din", shadowOf(notification).getContentTitle());
        assertEquals("Abdulqadir Sample", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Building Home with the notification's saved intent is what tapping it would do. The
        // popup that appears comes from that intent.
        Robolectric.buildActivity(HomeActivity.class, tap).setup();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Abdulqadir Sample", ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());

        // switched off and confirmed: the alarm and the stored reminder are gone
        row(list, 0, R.id.switch_reminder).performClick();
        // Switching off asks for confirmation, and only btn_yes goes on to cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(0, reminderAlarms(wafat).size());
        assertTrue(MySharedpreference.getWafaatReminderCollection(wafat).getWafaatReminderModelHashMap().isEmpty());
        // All three places are cleared: the alarm, the preferences map, and the reminders under
        // WAFATREMINDERS/<uid>.
        assertFalse(storedReminders().contains("Abdulqadir Sample"));
    }

    /** The alarms set for WafaatReminderReceiver (Home sets others). */
    static List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms(Context context) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Keeps only alarms whose saved intent names WafaatReminderReceiver's class, so alarms
            // that Home sets are ignored.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(WafaatReminderReceiver.class.getName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    /** What WAFATREMINDERS/<uid> holds. */
    static String storedReminders() {
        // A one-element array lets the anonymous listener hand its result back. If no callback
        // runs, the method returns null. String.valueOf turns an empty node into the text "null",
        // so contains checks on it fail.
        final String[] value = new String[1];
        FirebaseDatabase.getInstance().getReference("WAFATREMINDERS")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // Idling the main looper delivers the listener's first callback before value[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
