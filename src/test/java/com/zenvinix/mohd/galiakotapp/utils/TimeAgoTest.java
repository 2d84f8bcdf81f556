package com.zenvinix.mohd.galiakotapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.format.DateUtils;

import com.zenvinix.mohd.galiakotapp.Launcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feed's "posted ... ago" labels, counted in whole minutes. */
@RunWith(RobolectricTestRunner.class)
public class TimeAgoTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    private static final long MINUTE = 60 * 1000L;

    @Test
    public void labelsByMinutesHoursAndDaysAndNoneForTheFuture() throws InterruptedException {
        // TimeAgo reads the wall clock: start early in a minute, so that it does not turn meanwhile
        while (System.currentTimeMillis() % MINUTE > 50000) {
            Thread.sleep(100);
        }
        long minute = System.currentTimeMillis() / MINUTE * MINUTE;
        assertEquals("a minute ago", TimeAgo.getTimeAgo(minute));
        // the posted time is cut to its minute: 1 ms before this minute is a minute ago
        assertEquals("1 minute ago", TimeAgo.getTimeAgo(minute - 1));
        assertEquals("44 minutes ago", TimeAgo.getTimeAgo(minute - 44 * MINUTE));
        assertEquals("an hour ago", TimeAgo.getTimeAgo(minute - 89 * MINUTE));
        assertEquals("2 hours ago", TimeAgo.getTimeAgo(minute - 179 * MINUTE));
        assertEquals("Yesterday", TimeAgo.getTimeAgo(minute - 1440 * MINUTE));
        long older = minute - 2520 * MINUTE;
        assertEquals(DateUtils.getRelativeTimeSpanString(RuntimeEnvironment.getApplication(), older).toString(),
                TimeAgo.getTimeAgo(older));
        assertNull(TimeAgo.getTimeAgo(minute + 2 * MINUTE));
    }
}
