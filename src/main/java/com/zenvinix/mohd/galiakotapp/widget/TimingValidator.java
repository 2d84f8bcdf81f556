/*
 * Builds today's fixed list of nine named timings from the stored NamazTimingModel and picks the
 * first one still ahead of now. When all have passed, it falls back to the first timing on the
 * next day. The constructor sets the static todayDate, which getTimeToShow joins with "HH:mm:ss"
 * strings, so a TimingValidator must be constructed before that helper can give a nonzero result.
 */
package com.zenvinix.mohd.galiakotapp.widget;

import android.content.Context;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.NamazTimingModel;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimingValidator {
    Context context;
    NamazTimingModel namazTimingModel;
    ArrayList<TypeTimeModel> typeTimeModelList;
    Date date;
    /**
     * Static and overwritten by every constructor, so all instances and getTimeToShow share the
     * date of the latest construction; before any construction it is null, the joined string fails
     * to parse and getTimeToShow returns 0.
     */
    public  static String todayDate;

    public TimingValidator(Context context) {
        this.context = context;
        date = new Date();
        // Uses the default time zone; the same "yyyy-MM-dd" string is passed to the preference
        // lookup and reused by setListOfTimings when it reloads.
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        namazTimingModel = MySharedpreference.getNamazTiming(todayDate, context);
        setListOfTimings(namazTimingModel);
    }

    /**
     * A null argument reloads from preferences; if that is still null, the list stays null and
     * getNextTiming returns null.
     */
    public void setListOfTimings(NamazTimingModel namazTimingModel) {
        if (namazTimingModel == null) {
            namazTimingModel = MySharedpreference.getNamazTiming(todayDate, context);
            if (namazTimingModel == null)
                return;
        }

        // The fixed positions 0 to 8 matter: getNextTiming takes the first entry still ahead, so
        // the order must be chronological within the day.
        typeTimeModelList = new ArrayList<>();
        TypeTimeModel nisful_lay = new TypeTimeModel();
        nisful_lay.setTime(namazTimingModel.getNisful_layl());
        nisful_lay.setType("Nisful Layl");
        // Each explicit index equals the current size, so these adds append; an index beyond the
        // size would throw IndexOutOfBoundsException.
        typeTimeModelList.add(0, nisful_lay);

        TypeTimeModel nisful_lay_end = new TypeTimeModel();
        nisful_lay_end.setTime(namazTimingModel.getNisful_layl_end());
        nisful_lay_end.setType("Nisful Layl End");
        typeTimeModelList.add(1, nisful_lay_end);

        TypeTimeModel sihori = new TypeTimeModel();
        sihori.setTime(namazTimingModel.getSihori());
        sihori.setType("Sihori");
        typeTimeModelList.add(2, sihori);

        TypeTimeModel fajr = new TypeTimeModel();
        fajr.setTime(namazTimingModel.getFajr());
        fajr.setType("Fajr");
        typeTimeModelList.add(3, fajr);

        TypeTimeModel sunrise = new TypeTimeModel();
        sunrise.setTime(namazTimingModel.getSunrise());
        // The sunrise time is stored under the label "Fajr End", and that label is what callers
        // display.
        sunrise.setType("Fajr End");
        typeTimeModelList.add(4, sunrise);

        TypeTimeModel zawal = new TypeTimeModel();
        zawal.setTime(namazTimingModel.getZawaal());
        zawal.setType("Zawaal");
        typeTimeModelList.add(5, zawal);

        TypeTimeModel zuhar = new TypeTimeModel();
        zuhar.setTime(namazTimingModel.getZuhr());
        zuhar.setType("Zuhr End");
        typeTimeModelList.add(6, zuhar);


        TypeTimeModel asr = new TypeTimeModel();
        asr.setTime(namazTimingModel.getAsr());
        asr.setType("Asr End");
        typeTimeModelList.add(7, asr);

        TypeTimeModel maghrib = new TypeTimeModel();
        maghrib.setTime(namazTimingModel.getMaghrib());
        maghrib.setType("Maghrib");
        typeTimeModelList.add(8, maghrib);

    }

    /**
     * Returns null only when no list was built; otherwise the result carries the raw "HH:mm:ss"
     * string, its label and its epoch millis.
     */
    public ShowTimeModel getNextTiming() {
        ShowTimeModel showTimeModel = new ShowTimeModel();
        if (typeTimeModelList == null)
            return null;
        int i = 0;
        for (i = 0; i < typeTimeModelList.size(); i++) {
            Log.d("TimingValidator", "getNextTiming: " + typeTimeModelList.size());
            // getTimeToShow gives 0 for a timing already passed or one that fails to parse, so
            // such entries are skipped; it is called again on the next line to store the value.
            if (getTimeToShow(typeTimeModelList.get(i).getTime()) != 0) {
                showTimeModel.setMilliseconds(getTimeToShow(typeTimeModelList.get(i).getTime()));
                showTimeModel.setType(typeTimeModelList.get(i).getType());
                showTimeModel.setTime(typeTimeModelList.get(i).getTime());
                return showTimeModel;
            }
        }
        // every timing of today has passed, fall back to the first one of the next day
        if (i == typeTimeModelList.size()) {
            // This can still be 0 if that string does not parse.
            showTimeModel.setMilliseconds(getTimeToShowForNextDay(typeTimeModelList.get(0).getTime()));
            showTimeModel.setType(typeTimeModelList.get(0).getType());
            showTimeModel.setTime(typeTimeModelList.get(0).getTime());
            return showTimeModel;
        }

        return null;
    }

    /**
     * Non-static inner classes, so each instance needs an enclosing TimingValidator.
     */
    public class ShowTimeModel {
        /**
         * Epoch millis of the chosen timing, parsed in the default time zone.
         */
        long milliseconds;
        String type;
        String time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getMilliseconds() {
            return milliseconds;
        }

        public void setMilliseconds(long milliseconds) {
            this.milliseconds = milliseconds;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public class TypeTimeModel {
        String type;
        String time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Timing must be "HH:mm:ss"; it is joined as "<todayDate> 05:12:00" and parsed in the default
     * time zone. Returns epoch millis, or 0 if it does not parse or that instant is not after now.
     */
    public static long getTimeToShow(String timing) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String fulldate = todayDate + " " + timing;
        Date date = null;
        try {
            date = sdf.parse(fulldate);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            date = calendar.getTime();

        } catch (ParseException e) {
        }

        Calendar mCalendar = Calendar.getInstance();
        Date mDate = mCalendar.getTime();
        // Strictly after now: a timing equal to the current millisecond counts as passed.
        if (date != null && mDate.before(date)) {
            return date.getTime();
        }
        return 0;
    }

    /**
     * Parses the same way as getTimeToShow but on tomorrow's date, taken from the current clock
     * rather than todayDate, so it works without a constructor call. Returns 0 if parsing fails or
     * the instant is not ahead.
     */
    public static long getTimeToShowForNextDay(String timing) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        date = calendar.getTime();
        String nextDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String fulldate = nextDate + " " + timing;
        Date date1 = null;
        try {
            date1 = sdf.parse(fulldate);
            Calendar calendar1 = new GregorianCalendar();
            calendar1.setTime(date1);
            date1 = calendar1.getTime();

        } catch (ParseException e) {
        }

        Calendar mCalendar = Calendar.getInstance();
        Date mDate = mCalendar.getTime();
        if (date1 != null && mDate.before(date1)) {
            return date1.getTime();
        }
        return 0;
    }
}
