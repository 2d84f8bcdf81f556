/*
 * Tests WafatReminderScheduler, which keeps one reminder model per wafat record in
 * MySharedpreference's collection, keyed by the record id as text, and one alarm per model. The
 * single test sets a reminder, sets it again from the record and from the stored model, adds a
 * second record, then removes a record that has no reminder and one that does. After each step it
 * reads both the stored collection and the shadow AlarmManager, so the two have to agree.
 */
package com.zenvinix.mohd.galiakotapp.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderModel;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;

/** The reminder collection kept in preferences: one entry and one alarm per record. */
@RunWith(RobolectricTestRunner.class)
public class WafatReminderSchedulerTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    /**
     * Builds a record with an id, a name and a date string given in seconds; the scheduler reads
     * nothing else in these tests.
     */
    private static WafaatRecords record(int id, String name, String seconds) {
        WafaatRecords record = new WafaatRecords();
        record.setId(id);
        record.setName(name);
        record.setWafaatEnglishDate(seconds);
        return record;
    }

    @Test
    public void keepsOneReminderARecordAndRemovesOnlyItsOwn() {
        Launcher.signIn();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        WafatReminderScheduler scheduler = new WafatReminderScheduler(context);
        WafaatRecords first = record(1, "Abdulqadir Sample", "1741588200");
        scheduler.setReminderFromRecord(first);
        // With a single alarm, the next scheduled one is record 1's.
        long firstTime = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // The stored model for key "1" holds the reminder id; the test expects that same code to
        // be reused when the reminder is set again.
        int firstCode = MySharedpreference.getWafaatReminderCollection(context).getWafaatReminderModelHashMap().get("1").getReminderId();

        // set again, or re-armed from the stored model: the same alarm, not a second one
        scheduler.setReminderFromRecord(first);
        WafaatReminderModel stored = MySharedpreference.getWafaatReminderCollection(context).getWafaatReminderModelHashMap().get("1");
        scheduler.setReminder(stored);
        // Setting twice and re-arming from the model still leaves one alarm at the same time with
        // the same code, so the alarm is replaced, not added.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(firstTime, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(firstCode, stored.getReminderId());

        scheduler.setReminderFromRecord(record(8, "Arwa Example", "1719469800"));
        HashMap<String, WafaatReminderModel> reminders = MySharedpreference.getWafaatReminderCollection(context).getWafaatReminderModelHashMap();
        assertEquals(2, alarms.getScheduledAlarms().size());
        // A second record gets its own code, so the two alarms stay separate.
        assertNotEquals(firstCode, reminders.get("8").getReminderId());

        // removing a record without a reminder changes nothing; removing one keeps the other
        scheduler.removeReminder(record(5, "Yusuf Example", "1730529000"));
        scheduler.removeReminder(first);
        reminders = MySharedpreference.getWafaatReminderCollection(context).getWafaatReminderModelHashMap();
        assertEquals("[8]", reminders.keySet().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm that remains is record 8's, since its time differs from record 1's.
        assertNotEquals(firstTime, alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }
}
