/*
 * Converts a map of per-day prayer times, keyed by date text, into a TimingCollection keyed by
 * each day's midnight in epoch milliseconds. Each day maps to a list of nine timestamps, each
 * placed at the slot index AppConstants defines for that named time. All parsing goes through
 * getMilliseconds.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.util.Log;

import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.NamazTimingModel;
import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.TimingCollection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TimingParser {

    /**
     * Keys are expected as yyyy-MM-dd and each model time as HH:mm:ss, because they are joined
     * with ':' and parsed by a single pattern.
     */
    HashMap<String, NamazTimingModel> timingMap;

    public TimingParser(HashMap<String, NamazTimingModel> timingMap) {
        this.timingMap = timingMap;
    }

    public TimingCollection get() {

        TimingCollection timingCollection = new TimingCollection();

        HashMap<Long, ArrayList<Long>> dayTimingList = new HashMap<>();

        for (String key : timingMap.keySet()) {

            // Midnight of the key's day in the device's default time zone, used as the outer map
            // key.
            long dayTime = getMilliseconds(key + ":" + "00:00:00");

            NamazTimingModel namazTimingModel = timingMap.get(key);

            ArrayList<Long> singleDayTimings = new ArrayList<>();

            // add(index, value) needs each index to be no larger than the current list size, so
            // these constants must run upward from 0 in this order; otherwise it throws
            // IndexOutOfBoundsException.
            singleDayTimings.add(AppConstants.NISFUL_LAYL, getMilliseconds(key + ":" + namazTimingModel.getNisful_layl()));
            singleDayTimings.add(AppConstants.NISFUL_LAYL_END, getMilliseconds(key + ":" + namazTimingModel.getNisful_layl_end()));
            singleDayTimings.add(AppConstants.SIHORI, getMilliseconds(key + ":" + namazTimingModel.getSihori()));
            singleDayTimings.add(AppConstants.FAJR, getMilliseconds(key + ":" + namazTimingModel.getFajr()));
            singleDayTimings.add(AppConstants.SUNRISE, getMilliseconds(key + ":" + namazTimingModel.getSunrise()));
            singleDayTimings.add(AppConstants.ZAWAAL, getMilliseconds(key + ":" + namazTimingModel.getZawaal()));
            singleDayTimings.add(AppConstants.ZUHR, getMilliseconds(key + ":" + namazTimingModel.getZuhr()));
            singleDayTimings.add(AppConstants.ASR, getMilliseconds(key + ":" + namazTimingModel.getAsr()));
            singleDayTimings.add(AppConstants.MAGHRIB, getMilliseconds(key + ":" + namazTimingModel.getMaghrib()));

            dayTimingList.put(dayTime, singleDayTimings);

        }

        timingCollection.setDayTimingList(dayTimingList);

        Log.d("TAG", "get: ");

        return timingCollection;
    }

    /**
     * Parses text such as a yyyy-MM-dd key joined with ":05:12:00" against "yyyy-MM-dd:HH:mm:ss".
     * Any parse failure, including a null time that becomes "key:null", is swallowed, so the
     * calendar keeps the current time and that is returned.
     */
    long getMilliseconds(String date) {

        Calendar cal = Calendar.getInstance(); // creates calendar
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss").parse(date)); // sets calendar time/date
        } catch (Exception e) {
        }

        return cal.getTimeInMillis(); // returns Milliseconds
    }
}
