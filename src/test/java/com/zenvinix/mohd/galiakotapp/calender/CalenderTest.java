/*
 * Checks the Hijri month grid that Calender builds and the times at which the next alarms are set.
 * Events and prayer timings are saved in shared preferences under the Robolectric application, and
 * Calender, NamaazTimingReceiver and EventsReminderSchedulerReceiver read them back from there.
 * The first test works from fixed Hijri months. The second works from the current clock, so its
 * expected values are rebuilt from System.currentTimeMillis and Calendar.getInstance.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.TimingCollection;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The month grid and the times of the next alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class CalenderTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    /**
     * The Robolectric application serves as the context for the preferences, the calendar and the
     * receivers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void monthGridStartsOnItsWeekdayAndCarriesTheDaysEvents() {
        // Both events must be kept, because the asserts below count one on each. Gregorian 07/07
        // falls on 1 Moharram 1446 (7 July 2024), and Hijri "10/1" is day 10 of month 1.
        MySharedpreference.setEvents(event(false, "07/07"), app);
        MySharedpreference.setEvents(event(true, "10/1"), app);
        Calender calender = new Calender(app);
        // 1 Moharram 1446 is Sunday 7 July 2024: no blank before it, 30 days, 5 full weeks
        List<CalenderDetails> moharram = calender.getHijriCalender(1, 1446);
        // The grid is padded to whole weeks: 0 blanks plus 30 days is 30 cells, rounded up to 35.
        assertEquals(35, moharram.size());
        // The Hijri date is day/month/year without zero padding, while the Gregorian date is
        // padded.
        assertEquals("1/1/1446", moharram.get(0).getHijriDate());
        assertEquals("07/07/2024", moharram.get(0).getGregorianDate());
        assertEquals(1, moharram.get(0).getEventsDetails().size());
        // With no leading blank, index 9 is 10 Moharram, the day of the Hijri event.
        assertEquals(1, moharram.get(9).getEventsDetails().size());
        // Events are matched to their own day, so 2 Moharram gets an empty list.
        assertEquals(0, moharram.get(1).getEventsDetails().size());
        // Zilhaj 1445 (a leap year: 30 days) begins on a Friday, after five blanks
        List<CalenderDetails> zilhaj = calender.getHijriCalender(12, 1445);
        // Index 4 is the last of the five blanks (0 to 4). A blank has an empty day and a null
        // event list, not an empty one.
        assertEquals("", zilhaj.get(4).getHijriDay());
        assertNull(zilhaj.get(4).getEventsDetails());
        assertEquals("1/12/1445", zilhaj.get(5).getHijriDate());
        // 5 blanks plus 30 days end at index 34.
        assertEquals("30/12/1445", zilhaj.get(34).getHijriDate());
        // 1446 is not a leap year: its Zilhaj has 29 days
        assertEquals(29, calender.getDaysInMonth(12, 1446));
    }

    @Test
    public void nextAlarmsFallOnTheNextOccurrence() {
        Calender calender = new Calender(app);
        // 1 Moharram has begun this Hijri year, so it is next year's
        assertEquals(calender.HijriToGregorianMilli(1, 1, calender.Current(3) + 1), calender.getHijriReminder(1, 1));

        // a prayer's next time: today's while ahead, else tomorrow's, none without today's
        long now = System.currentTimeMillis(), hour = 3600000;
        // The map's keys are the start of a day in local time, so every field below the hour is
        // cleared before the key is read.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        HashMap<Long, ArrayList<Long>> days = new HashMap<>();
        // Today's first time has passed and its second is an hour ahead.
        days.put(today, new ArrayList<>(Arrays.asList(now - hour, now + hour)));
        day.add(Calendar.DATE, 1);
        days.put(day.getTimeInMillis(), new ArrayList<>(Arrays.asList(now + 23 * hour, now + 25 * hour)));
        TimingCollection collection = new TimingCollection();
        collection.setDayTimingList(days);
        // The receiver reads the timings from preferences, not from this object, so every change
        // must be saved.
        MySharedpreference.setTimingsCollection(collection, app);
        NamaazTimingReceiver receiver = new NamaazTimingReceiver();
        // The prayer at index 1 is still ahead today, so today's time is returned.
        assertEquals(now + hour, receiver.getTime(1, app));
        // Today's time for index 0 has passed, so tomorrow's first time is returned.
        assertEquals(now + 23 * hour, receiver.getTime(0, app));
        days.remove(today);
        // Saved again so that the stored map no longer has today's key.
        MySharedpreference.setTimingsCollection(collection, app);
        // Without today's list the result is 0, even though tomorrow's list still exists.
        assertEquals(0, receiver.getTime(1, app));

        // a Gregorian event that fires is set again for the same day next year
        new EventsReminderSchedulerReceiver().onReceive(app, new Intent(app, EventsReminderSchedulerReceiver.class)
                .putExtra("EXTRA_EVENTS_DETAILS", new Gson().toJson(event(false, "05/03"))));
        Calendar next = Calendar.getInstance();
        next.set(next.get(Calendar.YEAR) + 1, Calendar.MARCH, 5, 0, 0, 0);
        // Calendar.set leaves milliseconds alone, so they are zeroed to give exact midnight.
        next.set(Calendar.MILLISECOND, 0);
        assertEquals(next.getTimeInMillis(), CalenderJobsTest.alarmsFor(EventsReminderSchedulerReceiver.class).get(0).triggerAtTime);
    }

    /**
     * The id comes from the day-month string, so the two events above get different ids. Only the
     * field that matches the hijri flag is set.
     */
    private static EventsDetailsModel event(boolean hijri, String dayMonth) {
        EventsDetailsModel event = new EventsDetailsModel();
        event.setId(dayMonth.hashCode());
        event.setCategory("Birthday");
        event.setTittle("Husain");
        event.setHijri(hijri);
        if (hijri) {
            event.setHijriDayMonth(dayMonth);
        } else {
            event.setGregorianDayMonth(dayMonth);
        }
        return event;
    }
}
