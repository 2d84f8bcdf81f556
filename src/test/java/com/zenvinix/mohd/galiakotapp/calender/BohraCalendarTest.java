package com.zenvinix.mohd.galiakotapp.calender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BohraCalendarTest {

    @Test
    public void gregorianToHijri() {
        BohraCalendar calendar = new BohraCalendar();
        // 44295 days after 1 Moharram 1320 (9 Apr 1902): one whole 30-year cycle (10631 days) four
        // times, then the five years 1440..1444 (1771 days): the new year 1445.
        assertArrayEquals(new int[]{1, 1, 1445}, calendar.GregorianToHijriWithOutName(18, 7, 2023));
        // 238 days into 1445: eight months (236 days) and two more: 3 Ramadan.
        assertArrayEquals(new int[]{3, 9, 1445}, calendar.GregorianToHijriWithOutName(12, 3, 2024));
        assertEquals("3/" + calendar.MONTH_NAMES[8] + "/1445", calendar.GregorianToHijri(12, 3, 2024));
    }
}
