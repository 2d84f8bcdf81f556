/*
 * Converts between Gregorian and Hijri dates using a fixed arithmetic calendar. Every conversion
 * counts whole days from one reference day and walks two cumulative-day tables: one for the
 * 30-year cycle and one for the months within a year. The Gregorian-to-Hijri methods return the
 * same result in four forms: a string with English month names, an int array, Arabic-Indic digits
 * with Arabic month names, or a map keyed DAY/MONTH/YEAR. The Hijri-to-Gregorian methods reverse
 * the walk and add the day count to the reference date. Current and CurrentDate apply the
 * conversion to the device's current date, and getWarsiTime and getNextDate build on them to find
 * the next Gregorian day on which a given Hijri day and month recur.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.os.Build;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Instances hold only final tables and constants, and every method recomputes from them (plus the
 * clock for the current-date methods), so one object can serve any number of conversions.
 */
public class BohraCalendar {
    private static final String TAG = BohraCalendar.class.getSimpleName();

    public BohraCalendar() {
    }
    /**
     * Cumulative days at the end of each year of the 30 year cycle.
     */
    final int DAYS_IN_30_YEARS[] = {
            354, 708, 1063, 1417, 1771, 2126,
            2480, 2834, 3189, 3543, 3898,
            4252, 4606, 4961, 5315, 5669, 6024,
            6378, 6732, 7087, 7441, 7796,
            8150, 8504, 8859, 9213, 9567,
            9922, 10276, 10631
    };

    /**
     * Cumulative days at the end of each month of a year (except the last month)
     **/
    final int DAYS_IN_YEAR[] = {
            30, 59, 89, 118, 148, 177, 207, 236,
            266, 295, 325
    };

    /**
     * List for putting the names of months in English
     */
    public final String MONTH_NAMES[] = {
            "Moharram al-Haraam", "Safar al-Muzaffar", "Rabi al-Awwal",
            "Rabi al-Aakhar", "Jumada al-Ula", "Jumada al-Ukhra",
            "Rajab al-Asab", "Shabaan al-Karim", "Ramadaan al-Moazzam",
            "Shawwal al-Mukarram", "Zilqadah al-Haraam", "Zilhaj al-Haraam"
    };

    /**
     * List for putting the names of months in Arabic Language
     */
    public final String MONTH_NAMES_ARABIC[] = {
            "محرم الحرام", "سفر المظفر", "ربيع الأول",
            "ربيع الأخر", "جمادى الأولى", "جمادى الأُخرى",
            "رجب العصب", "شعبان الكريم", "رمضان المعظم",
            "شوال المكرم", "زلقادة الحرام", "زيلح الحرام"
    };

    /**
     * Days & Month & Years
     **/
    static final int DAY = 1;
    /**
     * MONTH, together with DAY and YEAR, are the selector values Current accepts; any other value
     * makes Current return 0.
     */
    static final int MONTH = 2;
    static final int YEAR = 3;

    /** Refference DATEs for further use (Dont Change these dates)
     * refHijriDATE is equal to refGregorianDATE
     * */
    final int refHijriYear = 1320;
    /**
     * The reference month is zero-based and the day one-based, so hMonth = month - 1 + 0 and hDay
     * = day - 1 in the Hijri-to-Gregorian methods turn 1 Moharram 1320 into an offset of 0 days.
     */
    final int refHijriMonth = 0;
    final int refHijriDay = 1;
    /**
     * Parsed with "dd MM yyyy": midnight of 9 April 1902, the Gregorian day of 1 Moharram 1320.
     */
    final String refGregorianDate = "09 04 1902";
    /**
     * Epoch-millisecond anchor used by the long-based GregorianToHijri overload and by
     * HijriToGregorianMilli in place of parsing refGregorianDate.
     */
    final long refGregorianMilliSeconds = -2137473000000L;

    /**
     * month is 1-based (1 = January). Day and month are zero-padded to two digits so the string
     * matches the "dd MM yyyy" pattern, e.g. (5, 3, 2024) gives "05 03 2024".
     */
    public final String GregorianToHijri(int day, int month, int year) {
        String format = day < 10 ? "0" + day + " " + (month < 10 ? "0" + month + " " + year : month + " " + year)
                : day + " " + (month < 10 ? "0" + month + " " + year : month + " " + year);
        // SimpleDateFormat is lenient by default, so an out-of-range value such as "31 04 2024"
        // rolls into the following month instead of throwing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        // Both dates in UTC, so their difference is whole days in any zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // If parsing fails, days stays 0 and the method yields the reference day, 1 Moharram 1320.
        long days = 0;
        try {
            Date date1 = sdf.parse(refGregorianDate);
            Date date2 = sdf.parse(format);
            long diff = date2.getTime() - date1.getTime();
            days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            Log.d(TAG, "GregorianToHijri: ");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int hijri_year = refHijriYear;

        // Finds the year within the 30-year cycle: the first entry greater than days gives i, the
        // count of completed years, and the entry before it is subtracted. When days reaches the
        // cycle total 10631 (i == 29), a whole cycle is consumed and i = -1 restarts the scan at
        // index 0. Example: days 400 passes 354, stops at 708 with i = 1, so the year is 1321 and
        // 46 days remain.
        for (int i = 0; i < DAYS_IN_30_YEARS.length; i++) {
            if (days >= DAYS_IN_30_YEARS[i]) {
                if (i == 29) {
                    hijri_year += 30;
                    days -= DAYS_IN_30_YEARS[i];
                    i = -1;
                }
            } else {
                hijri_year += i;
                if (i > 0)
                    days -= DAYS_IN_30_YEARS[i - 1];
                break;
            }
        }

        // The same walk over months: 46 passes 30, stops at 59 with m = 1 and leaves 16, which
        // gives day 17 of Safar al-Muzaffar. m is a zero-based month index into MONTH_NAMES.
        for (int m = 0; m < DAYS_IN_YEAR.length; m++) {
            if (days < DAYS_IN_YEAR[m]) {
                if (m > 0)
                    days -= DAYS_IN_YEAR[m - 1];
                // The remainder is zero-based, so 0 days left means the 1st of the month, hence
                // the + 1.
                return ((int) days + 1) + "/" + MONTH_NAMES[m] + "/" + hijri_year;
            }
            // Remaining days belong to the last month of the year
            if (m == (DAYS_IN_YEAR.length - 1)) {
                // Reached only at m = 10 with days >= 325. The last month gets whatever is left of
                // the year, 29 or 30 days; e.g. 340 gives day 16 of Zilhaj al-Haraam.
                days -= DAYS_IN_YEAR[m];
                return ((int) days + 1) + "/" + MONTH_NAMES[m + 1] + "/" + hijri_year;
            }
        }
        return "error";
    }

    /**
     * HERE IS THE METHOD GregorianToHijri() TO GET DATES WITHOUT NAMES
     *
     */
    public final int[] GregorianToHijriWithOutName(int day, int month, int year) {
        String format = day < 10 ? "0" + day + " " + (month < 10 ? "0" + month + " " + year : month + " " + year)
                : day + " " + (month < 10 ? "0" + month + " " + year : month + " " + year);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        // Both dates in UTC, so their difference is whole days in any zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        long days = 0;

        try {
            java.util.Date date1 = sdf.parse(refGregorianDate);
            Date date2 = sdf.parse(format);
            long diff = date2.getTime() - date1.getTime();
            days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int hijri_year = refHijriYear;

        for (int i = 0; i < DAYS_IN_30_YEARS.length; i++) {
            if (days >= DAYS_IN_30_YEARS[i]) {
                if (i == 29) {
                    hijri_year += 30;
                    days -= DAYS_IN_30_YEARS[i];
                    i = -1;
                }
            } else {
                hijri_year += i;
                if (i > 0)
                    days -= DAYS_IN_30_YEARS[i - 1];
                break;
            }
        }

        for (int m = 0; m < DAYS_IN_YEAR.length; m++) {
            if (days < DAYS_IN_YEAR[m]) {
                if (m > 0)
                    days -= DAYS_IN_YEAR[m - 1];
                int hijri_day = (int) days + 1;
                // The month is returned 1-based here (1 = Moharram), unlike the zero-based index
                // used for MONTH_NAMES.
                int hrs_month = m + 1;
                return (new int[]{hijri_day, hrs_month, hijri_year});
            }
            // Remaining days belong to the last month of the year
            if (m == (DAYS_IN_YEAR.length - 1)) {
                int hijri_day = (int) (days - DAYS_IN_YEAR[m]) + 1;
                // m is 10 at this point, so m + 2 yields month 12.
                int hrs_month = m + 2;
                return (new int[]{hijri_day, hrs_month, hijri_year});
            }
        }
        return (new int[]{0, 0, 0});
    }

    /**
     * HERE IS THE METHOD GregorianToHijri() TO GET DATES WITH ARABIC LANGUAGE
     *
     */
    public final String[] GregorianToHijriWithArabicLanguage(int day, int month, int year) {
        String format = day < 10 ? "0" + day + " " + (month < 10 ? "0" + month + " " + year : month + " " + year)
                : day + " " + (month < 10 ? "0" + month + " " + year : month + " " + year);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        // Both dates in UTC, so their difference is whole days in any zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        long days = 0;
        try {
            Date date1 = sdf.parse(refGregorianDate);
            Date date2 = sdf.parse(format);
            // On API 26 and later the gap is recomputed with java.time, reading both dates as
            // midnight at offset zero. This gives the same whole-day count as the UTC-parsed Date
            // values used on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                DateTimeFormatter myCustomPattern = DateTimeFormatter.ofPattern("dd MM yyyy HH:mm:ss"); //  If you need only a date part then "dd MM yyyy"
                LocalDateTime localDate1_start = LocalDateTime.parse(refGregorianDate + " 00:00:00", myCustomPattern);
                LocalDateTime localDate2 = LocalDateTime.parse(format + " 00:00:00", myCustomPattern);

                Instant instant1 = localDate1_start.toInstant(ZoneOffset.ofTotalSeconds(0));

                long dif = Math.abs(localDate2.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli()
                        - instant1.toEpochMilli());

                days = (int) TimeUnit.DAYS.convert(dif, TimeUnit.MILLISECONDS);

                Log.d(TAG, "Current: ");

            } else {
                long diff = Math.abs(date2.getTime() - date1.getTime());

                days = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int hijri_year = refHijriYear;

        for (int i = 0; i < DAYS_IN_30_YEARS.length; i++) {
            if (days >= DAYS_IN_30_YEARS[i]) {
                if (i == 29) {
                    hijri_year += 30;
                    days -= DAYS_IN_30_YEARS[i];
                    i = -1;
                }
            } else {
                hijri_year += i;
                if (i > 0)
                    days -= DAYS_IN_30_YEARS[i - 1];
                break;
            }
        }

        for (int m = 0; m < DAYS_IN_YEAR.length; m++) {
            if (days < DAYS_IN_YEAR[m]) {
                if (m > 0)
                    days -= DAYS_IN_YEAR[m - 1];
                int hijri_day = (int) days + 1;
                String resultDate = hijri_day + "/" + MONTH_NAMES_ARABIC[m] + "/" + hijri_year;
                // Returns day, month name and year as three separate strings, with the numbers in
                // Arabic-Indic digits, e.g. day 17 becomes "١٧".
                return (new String[]{getArabicNumbers(hijri_day), MONTH_NAMES_ARABIC[m], getArabicNumbers(hijri_year)});
            }
            // Remaining days belong to the last month of the year
            if (m == (DAYS_IN_YEAR.length - 1)) {
                int hijri_day = (int) (days - DAYS_IN_YEAR[m]) + 1;
                return (new String[]{getArabicNumbers(hijri_day), MONTH_NAMES_ARABIC[m + 1], getArabicNumbers(hijri_year)});
            }
        }
        return (new String[]{"", "", ""});
    }

    /**
     * number + "" produces only ASCII digits and possibly a leading '-'. Each digit minus 48 ('0')
     * therefore indexes the table at 0..9, and a minus sign is copied unchanged. Example: 1445
     * becomes "١٤٤٥".
     */
    public final String getArabicNumbers(int number) {
        String s = number + "";

        char[] numbers = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
        StringBuilder input1 = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                input1.append(numbers[s.charAt(i) - 48]);
            } else {
                input1.append(s.charAt(i));
            }
        }
        return input1.toString();
    }

    /**
     * HERE IS THE METHOD HijriToGregorian WHICH WILL CONVERT HIJRI DATE TO GREGORIAN ONE
     *
     */
    public final String HijriToGregorian(int day, int month, int year) {
        // Rebuilds the day offset from the reference: full cycles times 10631, plus completed
        // years in the current cycle, plus completed months, plus day - 1. Example: 17 Safar 1321
        // gives 354 + 30 + 16 = 400, the inverse of the GregorianToHijri example. month must be 1
        // to 12, and a negative hYear with a non-zero remainder indexes before the start of
        // DAYS_IN_30_YEARS.
        int hYear = year - refHijriYear;
        int hMonth = month - 1 + refHijriMonth;
        int hDay = day - refHijriDay;

        int today_days = 0;

        int cycles = hYear / 30;

        int cycle_years = hYear % 30;

        today_days = cycles * DAYS_IN_30_YEARS[DAYS_IN_30_YEARS.length - 1];

        // Entry k holds the total after k + 1 years, hence cycle_years - 1; likewise
        // DAYS_IN_YEAR[hMonth - 1] is the total of hMonth completed months.
        if (cycle_years != 0)
            today_days += DAYS_IN_30_YEARS[cycle_years - 1];

        if (hMonth != 0)
            today_days += DAYS_IN_YEAR[hMonth - 1];

        today_days += hDay;

        // Unlike the forward conversions, this parse uses the default time zone, so the reference
        // is local midnight and Calendar.add then moves by whole local days.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        Calendar cal = Calendar.getInstance();

        try {
            Date date = sdf.parse(refGregorianDate);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the exception message is returned in place of a date string.
            return e.getMessage();
        }

        cal.add(Calendar.DATE, today_days);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        return sdf1.format(cal.getTime());
    }

    /**
     * HERE IS THE METHOD LeapYear() IS USED TO CHECK WHETHER THE GIVEN YEAR IS LEAP YEAR OR NOT
     *
     */
    public final boolean LeapYear(int year) {
        // The reference year 1320 is a multiple of 30, so year % 30 is the year's position in the
        // cycle. Its length is the difference of two consecutive cumulative entries: 1322 is at
        // position 2, and 1063 - 708 = 355, so it is a leap year. Position 0 is 354 days long,
        // hence false without a lookup.
        int cycle_years = year % 30;
        if (cycle_years != 0) {
            int result = DAYS_IN_30_YEARS[cycle_years] - DAYS_IN_30_YEARS[cycle_years - 1];
            if (result == 355) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "valid" or a message naming the broken rule. Odd months allow 1 to 30 days; even
     * months allow 1 to 29, except month 12 of a leap year, which allows 30, matching
     * getDaysInMonth. Example: (30, 2, 1322) returns "This month has only 29 days" even though
     * 1322 is a leap year, because only month 12 gains the extra day.
     */
    public final String DateValidator(int day, int month, int year) {
        if (day <= 0) {
            return ("Day value cant be less than 1");
        } else if ((month < 1) || (month > 12)) {
            return ("Month should between 1 and 12");
        } else if ((month % 2) == 0) {

            if (day >= 30) {
                if (LeapYear(year) == false) {
                    return ("This month cant have more than 29 days");
                } else {
                    if (day > 30) {
                        return ("This month cant have more than 30 days");
                    }
                }
            }

            if ((day > 0) && (30 > day)) {
                return "valid";
            } else if (LeapYear(year) && (month == 12)) {
                if (day == 30) {
                    return "valid";
                }
            } else {
                return ("This month has only 29 days");
            }
        } else if (day >= 31) {
            return ("A month cant have more than 30 days");
        } else {
            if ((day > 0) && (31 > day)) {
                return "valid";
            }
        }
        return "invalid";
    }

    public final String CurrentDate() {

        Calendar currentDates = Calendar.getInstance();
        int mYear = currentDates.get(Calendar.YEAR);
        int mMonth = currentDates.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so it is incremented before the 1-based month is passed
        // on. The fields are read in the device's default time zone.
        ++mMonth;
        int mDay = currentDates.get(Calendar.DAY_OF_MONTH);

        return GregorianToHijri(mDay, mMonth, mYear);
    }

    /**
     * Repeats the conversion for today's date and returns the single field chosen by WichOne: DAY
     * gives the day, MONTH the 1-based month, YEAR the Hijri year. Every return inside the loop is
     * guarded by one of these selectors, so any other value falls through to 0. Each call reads
     * the clock again.
     */
    public final int Current(int WichOne) {

        Calendar currentDates = Calendar.getInstance();
        int mYear = currentDates.get(Calendar.YEAR);
        int mMonth = currentDates.get(Calendar.MONTH);
        ++mMonth;
        int mDay = currentDates.get(Calendar.DAY_OF_MONTH);


        // Uses the same padding and day count as GregorianToHijriWithArabicLanguage, applied to
        // today's local calendar fields.
        String format = mDay < 10 ? "0" + mDay + " " + (mMonth < 10 ? "0" + mMonth + " " + mYear : mMonth + " " + mYear)
                : mDay + " " + (mMonth < 10 ? "0" + mMonth + " " + mYear : mMonth + " " + mYear);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        // Both dates in UTC, so their difference is whole days in any zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        long days = 0;

        try {
            java.util.Date date1 = sdf.parse(refGregorianDate);
            Date date2 = sdf.parse(format);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                DateTimeFormatter myCustomPattern = DateTimeFormatter.ofPattern("dd MM yyyy HH:mm:ss"); //  If you need only a date part then "dd MM yyyy"
                LocalDateTime localDate1_start = LocalDateTime.parse(refGregorianDate + " 00:00:00", myCustomPattern);
                LocalDateTime localDate2 = LocalDateTime.parse(format + " 00:00:00", myCustomPattern);

                Instant instant1 = localDate1_start.toInstant(ZoneOffset.ofTotalSeconds(0));

                long dif = Math.abs(localDate2.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli()
                        - instant1.toEpochMilli());

                days = (int) TimeUnit.DAYS.convert(dif, TimeUnit.MILLISECONDS);

                Log.d(TAG, "Current: ");

            } else {
                long diff = Math.abs( date2.getTime()-date1.getTime());
                days = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        int hijri_year = refHijriYear;

        for (int i = 0; i < DAYS_IN_30_YEARS.length; i++) {
            if (days >= DAYS_IN_30_YEARS[i]) {
                if (i == 29) {
                    hijri_year += 30;
                    days -= DAYS_IN_30_YEARS[i];
                    i = -1;
                }
            } else {
                hijri_year += i;
                if (i > 0)
                    days -= DAYS_IN_30_YEARS[i - 1];
                break;
            }
        }

        for (int m = 0; m < DAYS_IN_YEAR.length; m++) {
            if (days < DAYS_IN_YEAR[m]) {
                if (m > 0)
                    days -= DAYS_IN_YEAR[m - 1];

                if (WichOne == DAY)
                    return ((int) days + 1);
                else if (WichOne == MONTH)
                    return (m + 1);
                else if (WichOne == YEAR)
                    return hijri_year;
            }
            // Remaining days belong to the last month of the year
            if (m == (DAYS_IN_YEAR.length - 1)) {
                days -= DAYS_IN_YEAR[m];
                if (WichOne == DAY)
                    return ((int) days + 1);
                else if (WichOne == MONTH)
                    return (m + 2);
                else if (WichOne == YEAR)
                    return hijri_year;
            }
        }

        return 0;
    }

    /**
     * Even-numbered months have 29 days and odd ones 30, making 354 days. Month 12 gets a 30th day
     * only when LeapYear(year) is true, which gives the 355-day year.
     */
    public final int getDaysInMonth(int month, int year) {
        if ((month % 2) == 0) {
            if (LeapYear(year) && (month == 12)) {
                return 30;
            } else {
                return 29;
            }
        } else {
            return 30;
        }
    }

    /**
     * Converts the 1st of the Hijri month to a "dd/MM/yyyy" string with HijriToGregorian and
     * parses it back with the same pattern. The result is Calendar.DAY_OF_WEEK, where 1 is Sunday
     * and 7 Saturday. If HijriToGregorian returned an error message, the parse fails and 0 is
     * returned.
     */
    public final int getFirstDayOfMonth(int day, int month, int year) {
        String MiladiDate = HijriToGregorian(1, month, year);

        Calendar cal = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            java.util.Date date = sdf.parse(MiladiDate);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }


        cal.set(Calendar.DATE, cal.get(Calendar.DATE));

        Log.d(TAG, "getFirstDayOfMonth: " + cal.get(Calendar.DAY_OF_WEEK));
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public final int getPehliTarikTime() {
        Current(DAY);
        int currentMonth = Current(MONTH);
        int currentYear = Current(YEAR);

        if (currentMonth != 12) {
            HijriToGregorian(1, currentMonth + 1, currentYear);
        } else {
            HijriToGregorian(1, currentMonth, currentYear);
        }
        return 0;
    }

    /**
     * Uses the same day offset as HijriToGregorian, but the result shows only the Gregorian month
     * name and year in US English; 1 Moharram 1320 gives "April, 1902".
     */
    public final String HijriToGregorianWithName(int day, int month, int year) {


        /********  GET DIFFERENCE *********/
        int hYear = year - refHijriYear;
        int hMonth = month - 1 + refHijriMonth;
        int hDay = day - refHijriDay;

        int today_days = 0;

        int cycles = hYear / 30;

        int cycle_years = hYear % 30;

        today_days = cycles * DAYS_IN_30_YEARS[DAYS_IN_30_YEARS.length - 1];

        if (cycle_years != 0)
            today_days += DAYS_IN_30_YEARS[cycle_years - 1];

        if (hMonth != 0)
            today_days += DAYS_IN_YEAR[hMonth - 1];

        today_days += hDay;

        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        Calendar cal = Calendar.getInstance();

        try {
            Date date = sdf.parse(refGregorianDate);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return e.getMessage();
        }
        cal.add(Calendar.DATE, today_days);
        SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM, yyyy", Locale.US);
        return sdf1.format(cal.getTime());
    }

    /**
     * Finds the next Gregorian day on which the Hijri day and month of timeMillies recur, taking
     * them from its local calendar fields. The year starts as the current Hijri year and moves one
     * ahead when the target month is earlier than today's, or when the months match and today's
     * day is on or after the target day. Example: target 10 Safar, today 5 Safar keeps this year;
     * today 10 Safar moves it to next year.
     */
    public final long getWarsiTime(long timeMillies) {
        Calendar givenDate = Calendar.getInstance();
        givenDate.setTimeInMillis(timeMillies);

        final int[] hijriDate = GregorianToHijriWithOutName(givenDate.get(Calendar.DAY_OF_MONTH), givenDate.get(Calendar.MONTH) + 1, givenDate.get(Calendar.YEAR));

        int year = Current(YEAR);
        // A target of 30 Zilhaj becomes 29 when the current Hijri year is not a leap year, because
        // month 12 then has only 29 days.
        if (!LeapYear(year) && hijriDate[1] == 12 && hijriDate[0] == 30) {
            hijriDate[0] -= 1;
        }
        if (hijriDate[1] < Current(MONTH) || Current(MONTH) >= hijriDate[1] && Current(DAY) >= hijriDate[0]) {
            year += 1;
        }

        String format = HijriToGregorian(hijriDate[0], hijriDate[1], year);

        try {
            // Both branches parse the "dd/MM/yyyy" string from HijriToGregorian as local midnight
            // in the default time zone and return its epoch milliseconds: java.time on API 26+,
            // SimpleDateFormat otherwise. A parse failure returns 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                /************** Create DateTimeFormatter for the format in the string **************/
                DateTimeFormatter myCustomPattern = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

                LocalDateTime localDate1 = LocalDateTime.parse(format + " 00:00:00", myCustomPattern);

                ZonedDateTime zdate1 = localDate1.atZone(ZoneId.of(TimeZone.getDefault().getID()));

                OffsetDateTime offsetDateTime = zdate1.toOffsetDateTime();

                Instant finalDate = offsetDateTime.toInstant();

                // The log line also runs getNextDate, the long-based form of this calculation, on
                // the same input converted to seconds.
                Log.d(TAG, "getWarsiTime: " + finalDate.toEpochMilli() + "=" + getNextDate(timeMillies / 1000));

                return finalDate.toEpochMilli();


            } else {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(format);
                Log.d(TAG, "getWarsiTime: " + date.getTime() + "=" + getNextDate(timeMillies / 1000));
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Overload taking epoch milliseconds and returning a map with keys "DAY", "MONTH" (1-based)
     * and "YEAR". It is anchored on refGregorianMilliSeconds instead of the parsed reference
     * string.
     */
    public final HashMap GregorianToHijri(long time) {


        HashMap<String, Integer> hashMap = new HashMap<>();

        long days = 0;

        LocalDateTime localDate1 = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Both instants become local wall-clock times and are then read at offset zero, so the
            // gap is measured in local clock time and offset changes between the two dates do not
            // alter it. DAYS.convert drops any partial day.
            localDate1 = LocalDateTime.ofInstant(Instant.ofEpochMilli(refGregorianMilliSeconds), ZoneId.systemDefault());

            LocalDateTime localDate2 = LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault());

            long dif = Math.abs(localDate2.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli() - localDate1.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli());

            days = (int) TimeUnit.DAYS.convert(dif, TimeUnit.MILLISECONDS);

            Log.d(TAG, "NEWGregorianToHijri: ");

        } else {
            // On older versions the raw instant difference is used, truncated toward zero to whole
            // days.
            long dif = time - refGregorianMilliSeconds;

            days = TimeUnit.DAYS.convert(dif, TimeUnit.MILLISECONDS);

            Log.d(TAG, "NEWGregorianToHijri: ");

        }

        int hijri_year = refHijriYear;

        for (int i = 0; i < DAYS_IN_30_YEARS.length; i++) {
            if (days >= DAYS_IN_30_YEARS[i]) {
                if (i == 29) {
                    hijri_year += 30;
                    days -= DAYS_IN_30_YEARS[i];
                    i = -1;
                }
            } else {
                hijri_year += i;
                if (i > 0)
                    days -= DAYS_IN_30_YEARS[i - 1];
                break;
            }
        }

        for (int m = 0; m < DAYS_IN_YEAR.length; m++) {
            if (days < DAYS_IN_YEAR[m]) {
                if (m > 0)
                    days -= DAYS_IN_YEAR[m - 1];
                hashMap.put("DAY", (int) days + 1);
                hashMap.put("MONTH", m + 1);
                hashMap.put("YEAR", hijri_year);
                return hashMap;
            }
            // Remaining days belong to the last month of the year
            if (m == (DAYS_IN_YEAR.length - 1)) {
                hashMap.put("DAY", (int) (days - DAYS_IN_YEAR[m]) + 1);
                hashMap.put("MONTH", m + 2);
                hashMap.put("YEAR", hijri_year);
                return hashMap;
            }
        }
        return new HashMap<>();
    }

    /**
     * timeSeconds holds seconds, since it is multiplied by 1000. Returns epoch millis of the next
     * recurrence, chosen by the same rules as getWarsiTime.
     */
    public final long getNextDate(long timeSeconds) {
        HashMap hashMap = GregorianToHijri(timeSeconds * 1000);
        /**For checking leap year **/
        int year = Current(YEAR);
        if (!LeapYear(year) && (int) hashMap.get("MONTH") == 12 && (int) hashMap.get("DAY") == 30) {
            hashMap.put("DAY", (int) hashMap.get("DAY") - 1);
        }

        if ((int) hashMap.get("MONTH") < Current(MONTH) || Current(MONTH) >= (int) hashMap.get("MONTH") && Current(DAY) >= (int) hashMap.get("DAY")) {
            year += 1;
        }
        // HijriToGregorianMilli adds days to the reference instant rather than parsing a date
        // string, so the result keeps that instant's local time of day.
        return HijriToGregorianMilli( (int) hashMap.get("DAY"),
                (int) hashMap.get("MONTH"),
                year);
    }

    /**
     * Same day-offset arithmetic and month range as HijriToGregorian, but counted from
     * refGregorianMilliSeconds in a default-zone Calendar. Calendar.add(DATE) steps whole local
     * days, so the local time of day is kept across daylight-saving changes.
     */
    public final long HijriToGregorianMilli(int day, int month, int year) {

        /********  GET DIFFERENCE *********/
        int hYear = year - refHijriYear;
        int hMonth = month - 1 + refHijriMonth;
        int hDay = day - refHijriDay;

        int today_days = 0;

        int cycles = hYear / 30;

        int cycle_years = hYear % 30;

        today_days = cycles * DAYS_IN_30_YEARS[DAYS_IN_30_YEARS.length - 1];

        if (cycle_years != 0)
            today_days += DAYS_IN_30_YEARS[cycle_years - 1];

        if (hMonth != 0)
            today_days += DAYS_IN_YEAR[hMonth - 1];

        today_days += hDay;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(refGregorianMilliSeconds);
        cal.add(Calendar.DATE, today_days);
        return cal.getTimeInMillis() ;
    }
}
