/*
 * Checks BohraCalendar's Gregorian-to-Hijri conversion against worked day counts in three default
 * zones and at two SDK levels. It also checks that its Current values match both converting today
 * explicitly and Calender's Current, and checks one BohraCalender2 validation message. A second
 * test checks that getWarsiTime gives the next Hijri anniversary at local midnight. Both tests may
 * change the default zone and Build.VERSION.SDK_INT, and restore puts both back after each test.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BohraCalendarTest {

    /**
     * Captured when the test instance is created, before any test body changes the zone or the SDK
     * level.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void gregorianToHijri() {
        // India's 1902 offset and New York's summer time are not today's: the day count stays whole
        for (String id : new String[]{"UTC", "Asia/Kolkata", "America/New_York"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(id));
            // Running at API 25 and at the default SDK level requires any SDK-dependent path to
            // give the same dates.
            for (int api : new int[]{25, sdk}) {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", api);
                // The calendar is built after both settings change, so it sees them from the
                // start.
                BohraCalendar calendar = new BohraCalendar();
                // 44295 days after 1 Moharram 1320 (9 Apr 1902): one whole 30-year cycle (10631 days) four
                // times, then the five years 1440..1444 (1771 days): the new year 1445.
                assertArrayEquals(id, new int[]{1, 1, 1445}, calendar.GregorianToHijriWithOutName(18, 7, 2023));
                // The Arabic-language variant returns the day as the Arabic-Indic digit for 1.
                assertEquals(id, "١", calendar.GregorianToHijriWithArabicLanguage(18, 7, 2023)[0]);
                // 238 days into 1445: eight months (236 days) and two more: 3 Ramadan.
                assertArrayEquals(new int[]{3, 9, 1445}, calendar.GregorianToHijriWithOutName(12, 3, 2024));
                // MONTH_NAMES is indexed from 0, so Hijri month 9 is at index 8.
                assertEquals("3/" + calendar.MONTH_NAMES[8] + "/1445", calendar.GregorianToHijri(12, 3, 2024));
                LocalDate today = LocalDate.now();
                // Current must equal an explicit conversion of today's date in every zone and
                // level.
                assertArrayEquals(id + api, calendar.GregorianToHijriWithOutName(today.getDayOfMonth(), today.getMonthValue(), today.getYear()),
                        new int[]{calendar.Current(BohraCalendar.DAY), calendar.Current(BohraCalendar.MONTH), calendar.Current(BohraCalendar.YEAR)});
                // Calender is built with a null context, and its Current day, month and year must
                // agree with BohraCalendar's.
                Calender calender = new Calender(null);
                assertArrayEquals(id + api, new int[]{calendar.Current(BohraCalendar.DAY), calendar.Current(BohraCalendar.MONTH), calendar.Current(BohraCalendar.YEAR)},
                        new int[]{calender.Current(Calender.DAY), calender.Current(Calender.MONTH), calender.Current(Calender.YEAR)});
            }
        }
        // Month 0 is outside 1..12, so DateValidator returns this message.
        assertEquals("Month should between 1 and 12", new BohraCalender2().DateValidator(1, 0, 1445));
    }

    @Test
    public void warsiTimeIsTheNextAnniversaryAtLocalMidnight() {
        // The default zone and LocalDate.now use the same zone, so both agree on what today's
        // midnight is.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        ZoneId india = ZoneId.of("Asia/Kolkata");
        BohraCalendar calendar = new BohraCalendar();
        LocalDate today = LocalDate.now(india);
        // Starting at noon keeps the extra 86400000 ms well inside tomorrow in this zone.
        long noon = today.atTime(12, 0).atZone(india).toInstant().toEpochMilli();
        // a day whose Hijri date comes tomorrow: tomorrow
        assertEquals(today.plusDays(1).atStartOfDay(india).toInstant().toEpochMilli(),
                calendar.getWarsiTime(noon + 86400000L));
        // today's: a Hijri year on, 354 or 355 days
        LocalDate next = Instant.ofEpochMilli(calendar.getWarsiTime(noon)).atZone(india).toLocalDate();
        long days = ChronoUnit.DAYS.between(today, next);
        // Either Hijri year length is accepted, so the test holds whichever year today falls in.
        assertTrue(days + " days", days == 354 || days == 355);
        // The returned day's Hijri day and month must equal today's, so the result is the same
        // date a year later.
        int[] hijri = calendar.GregorianToHijriWithOutName(next.getDayOfMonth(), next.getMonthValue(), next.getYear());
        assertArrayEquals(new int[]{calendar.Current(BohraCalendar.DAY), calendar.Current(BohraCalendar.MONTH)},
                new int[]{hijri[0], hijri[1]});
    }
}
