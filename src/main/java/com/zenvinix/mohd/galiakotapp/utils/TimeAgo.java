/*
 * Turns an epoch-millisecond timestamp into a short past-tense phrase such as "5 minutes ago" or
 * "Yesterday", measured against the device clock in its default time zone. It returns null for
 * times in the future or at or before the epoch.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.text.format.DateUtils;

import com.zenvinix.mohd.galiakotapp.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeAgo {

    public static String getTimeAgo(long time) {

        TimeZone timeZone = Calendar.getInstance().getTimeZone();

        // The format-then-parse round trip keeps only day, hour, minute and AM/PM, so seconds and
        // milliseconds drop off: 10:15:59 becomes 10:15:00.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        format.setTimeZone(timeZone);
        String s = format.format(new Date(time));

        Date date = new Date();
        try {
            date = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return null;
        }

        long mills = date.getTime();
        if (mills > currentDate().getTime() || mills <= 0) {
            return null;
        }

        int diff = getTimeDistanceInMinutes(mills);
        String ago;

        // diff 0 means under a full minute. 2–44 minutes are counted, 45–89 read as one hour, and
        // 90–1439 become whole hours by integer division (190 gives "3 hours ago"). 1440–2519 is
        // "Yesterday".
        if (diff == 0) {
            ago = "a minute ago";
        } else if (diff == 1) {
            ago = "1 minute ago";
        } else if (diff >= 2 && diff <= 44) {
            ago = diff + " minutes ago";
        } else if (diff >= 45 && diff <= 89) {
            ago = "an hour ago";
        } else if (diff >= 90 && diff <= 1439) {
            ago = Math.round(diff / 60) + " hours ago";
        } else if (diff >= 1440 && diff <= 2519) {
            ago = "Yesterday";
        } else {
            if (diff >= 2520 && diff <= 43199) {
                ago = Math.round(diff / 1440) + " days";
            } else if (diff >= 86400 && diff <= 525599) {
                ago = Math.round(diff / 43200) + " months";
            } else if (diff > 1051199) {
                ago = "about " + Math.round(diff / 525600) + " years";
            }
            // Older entries are shown as a relative time span instead
            ago = (String) DateUtils.getRelativeTimeSpanString(AppController.getInstance().getContext(), time);
        }

        return ago;
    }

    /**
     * Absolute difference from now, truncated to whole minutes: 119 seconds gives 1.
     */
    private static int getTimeDistanceInMinutes(long startTime) {
        long timeDistance = currentDate().getTime() - startTime;
        long seconds = Math.abs(timeDistance / 1000);//to seconds
        long minutes = seconds / 60;//to minutes
        return Math.round(minutes);
    }

    public static Date currentDate() {
        return Calendar.getInstance().getTime();
    }
}
