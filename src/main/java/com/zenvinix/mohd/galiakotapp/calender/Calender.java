/*
 * Converts Hijri dates to Gregorian milliseconds, and today's date back to Hijri, using a fixed
 * reference date and a 30-year cycle of cumulative day counts; it also builds the month grid the
 * adapter shows. HijriToGregorianMilli adds the days since Hijri 1/1/1320 to the reference
 * Gregorian date. Current counts the days from that date to today and peels off cycles, years and
 * months. getHijriCalender combines HijriToGregorianMilli with getFirstDayOfMonth, getDaysInMonth
 * and the reminder map, and getHijriReminder uses Current and LeapYear to find the next occurrence
 * of a Hijri day and month.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Calender {

    private static final String TAG = Calender.class.getSimpleName();
    /**
     * Hijri 1/1/1320 (month index 0) is taken to fall on refGregorianDate, which the "dd MM yyyy"
     * parsers read as day 09, month 04, 1902.
     */
    final int refHijriYear = 1320, refHijriMonth = 0, refHijriDay = 1;
    final String refGregorianDate = "09 04 1902";
    final long refGregorianMilliSeconds = -2137473000000l, refGregorianMilliSeconds1 = -2137468870000l;

    /**
     * Entry i is the number of days in years 1 to i+1 of a cycle, so each step is 354 or 355 and
     * entry 29 is the whole cycle; no two 355 steps are adjacent.
     */
    final int[] DAYS_IN_30_YEARS = {354, 708, 1063, 1417, 1771, 2126, 2480, 2834, 3189, 3543, 3898, 4252, 4606, 4961,
            5315, 5669, 6024, 6378, 6732, 7087, 7441, 7796, 8150, 8504, 8859, 9213,
            9567, 9922, 10276, 10631};
    final static int DAY = 1, MONTH = 2, YEAR = 3;
    /**
     * Days in months 1 to n for n = 1 to 11, alternating 30 and 29.
     */
    final int DAYS_IN_YEAR[] = {30, 59, 89, 118, 148, 177, 207, 236, 266, 295, 325};
    Context context;

    public Calender(Context context) {
        this.context = context;
    }

    /**
     * Expects month 1–12 and a year of at least refHijriYear so the indexes stay in range. For
     * 5/3/1351: 31 years is one cycle (10631) plus 354 for one year, plus 59 for two months, plus
     * 4, so 11048 days are added to the reference date. The reference is parsed in the default
     * zone, and a parse failure returns 0.
     */
    public long HijriToGregorianMilli(int day, int month, int year) {
        int years = (year - refHijriYear);

        int cycles = years / 30;
        int remainder = years % 30;
        int hijriMonth = refHijriMonth + (month - 1);
        int i = day - refHijriDay;
        int totalDays = cycles * DAYS_IN_30_YEARS[29];
        if (remainder != 0) {
            totalDays += DAYS_IN_30_YEARS[remainder - 1];
        }
        if (hijriMonth != 0) {
            totalDays += DAYS_IN_YEAR[hijriMonth - 1];
        }

        totalDays += i;

        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(refGregorianDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        calendar.add(Calendar.DATE, totalDays);
        Log.d(TAG, "HijriToGregorianWithName: " + calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * Odd months have 30 days and even ones 29, and month 12 has 30 when LeapYear holds.
     */
    public final int getDaysInMonth(int month, int year) {
        if (month % 2 != 0) {
            return 30;
        } else if (LeapYear(year) && month == 12) {
            return 30;
        } else {
            return 29;
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so getHijriCalender puts
     * firstDay - 1 blanks before day 1.
     */
    public final int getFirstDayOfMonth(long milli) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milli);
        Log.d(TAG, "getFirstDayOfMonth: "+milli);
        Log.d(TAG, "getFirstDayOfMonth: "+calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 1320 is a multiple of 30, so year % 30 is the position in the cycle, and the year is leap
     * when its step is 355. For example, 1322 gives 1063 - 708 = 355, so true, while position 0
     * gives false.
     */
    public final boolean LeapYear(int year) {
        int leftYear;
        leftYear = year % 30;
        if ((leftYear != 0) && DAYS_IN_30_YEARS[leftYear] - DAYS_IN_30_YEARS[leftYear - 1] == 355) {
            return(true);
        }
        return(false);
    }

    /**
     * With day 1 on a Wednesday (4) and 30 days: 3 leading blanks give 33 cells, 33 % 7 = 5, then
     * 2 trailing blanks are added, so 35 cells make five full weeks.
     */
    public ArrayList getHijriCalender(int month, int year) {
        HashMap<String, List<EventsDetailsModel>> reminderList = MySharedpreference.getReminders(context);
        int firstDay = getFirstDayOfMonth(HijriToGregorianMilli(1, month, year));
        int daysInMonth = getDaysInMonth(month, year);
        int totalDays = daysInMonth + firstDay - 1;
        int lastDayOfWeek = totalDays % 7;
        int needFull;
        if (lastDayOfWeek != 0) {
            needFull = 7 - lastDayOfWeek;
        } else {
            needFull = 0;
        }
        ArrayList calenderDetailsArrayList = new ArrayList();
        int count = 1;
        for (int i = 0; i < totalDays; i++) {
            CalenderDetails calenderDetails = new CalenderDetails();
            // Blank cells keep 0 millis and a null event list, which the adapter checks.
            if (i < (firstDay - 1)) {
                calenderDetails.setGregorianDay("");
                calenderDetails.setHijriDay("");
                calenderDetailsArrayList.add(i, calenderDetails);
            } else {
                long currentMilli = HijriToGregorianMilli(count, month, year);
                calenderDetails.setGregorianDay(getDate(currentMilli, "dd"));
                calenderDetails.setGregorianDate(getDate(currentMilli, "dd/MM/yyyy"));
                calenderDetails.setGregorianMilliseconds(currentMilli);
                calenderDetails.setHijriDate(count + "/" + month + "/" + year);
                List<EventsDetailsModel> finalEventsList = new LinkedList<>();
                // Keys carry no year, so a Gregorian "dd/MM_G" or unpadded Hijri "day/month_H"
                // reminder matches every year; Gregorian events come first.
                String gregorianHolyDate = getDate(currentMilli, "dd/MM") + "_" + "G";
                if (reminderList.containsKey(gregorianHolyDate)) {
                    List<EventsDetailsModel> eventsDetailsModelList = reminderList.get(gregorianHolyDate);
                    finalEventsList.addAll(eventsDetailsModelList);
                }
                String date = count + "/" + month + "_" + "H";
                if (reminderList.containsKey(date)) {
                    List<EventsDetailsModel> eventsDetailsModelList = reminderList.get(date);
                    finalEventsList.addAll(eventsDetailsModelList);
                }
                calenderDetails.setEventsDetails(finalEventsList);
                calenderDetails.setHijriDay(decimalToArabic(count));
                calenderDetailsArrayList.add(i, calenderDetails);
                count++;
            }
        }

        if (lastDayOfWeek != 0) {
            for (int i = totalDays; i < totalDays + needFull; i++) {
                CalenderDetails calenderDetails = new CalenderDetails();
                calenderDetails.setGregorianDay("");
                calenderDetails.setHijriDay("");
                calenderDetailsArrayList.add(i, calenderDetails);
            }
        }
        return calenderDetailsArrayList;
    }

    public String getDate(long milli, String DATE_FORMAT) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milli);
        return formatter.format(calendar.getTime());
    }


    /**
     * Each ASCII digit becomes the Arabic-Indic digit of the same value and other characters pass
     * through, so 12 becomes "١٢".
     */
    public String decimalToArabic(int date) {
        String dateStr = date + "";
        char arabicChars[] = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < dateStr.length(); j++) {
            if (Character.isDigit(dateStr.charAt(j))) {
                builder.append(arabicChars[dateStr.charAt(j) - '0']);
            } else {
                builder.append(dateStr.charAt(j));
            }
        }
        return builder.toString();
    }

    // Returns today's Hijri day, month or year, selected by dmy (DAY, MONTH or YEAR).
    public final int Current(int dmy) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String mmm;
        String ddd;
        String yyyy;
        String date;
        String date1;
        int current;
        if (day < 10) {
            ddd = "0" + day;
        } else {
            ddd = "" + day;
        }
        if (month < 10) {
            mmm = "0" + month;
        } else {
            mmm = "" + month;
        }
        yyyy = "" + year;

        date = ddd + " " + mmm + " " + yyyy;
        date1 = refGregorianDate;

        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        // Both dates in UTC, so their difference is whole days in any zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date currentDate, refDate;
        try {
            refDate = sdf.parse(date1);
            currentDate = sdf.parse(date);
            // Both branches count whole days from the reference date to today's midnight at zero
            // offset, and TimeUnit.DAYS.convert drops any remainder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DateTimeFormatter fmt = DateTimeFormatter.ofPattern("dd MM yyyy HH:mm:ss");
                LocalDateTime refLcDate = LocalDateTime.parse(date1 + " 00:00:00", fmt);
                LocalDateTime currentLocalDate = LocalDateTime.parse(date + " 00:00:00", fmt);
                long refDiff = currentLocalDate.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli() - refLcDate.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli();
                long diff = Math.abs(refDiff);
                current = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                Log.d(TAG, "Current: ");

            } else {
                long resultReferenceDate = Math.abs(currentDate.getTime() - refDate.getTime());
                current = (int) TimeUnit.DAYS.convert(resultReferenceDate, TimeUnit.MILLISECONDS);
            }

        } catch (ParseException e) {
            current = 0;
            e.printStackTrace();
        }

        // Setting i to -1 restarts the scan after each full 10631-day cycle. Otherwise the first
        // larger entry gives the year and the entry before it is subtracted, so 400 days stops at
        // entry 1, giving 1321 and day index 46.
        int hijriYear = refHijriYear;
        for (int i = 0; i < DAYS_IN_30_YEARS.length; i++) {
            if (current >= DAYS_IN_30_YEARS[i]) {
                if (i == 29) {
                    hijriYear = hijriYear + 30;
                    current = current - DAYS_IN_30_YEARS[i];
                    i = -1;
                }

            } else {
                hijriYear = hijriYear + i;
                if (i > 0) {
                    current = current - DAYS_IN_30_YEARS[i - 1];
                }
                break;
            }
        }

        // The condition holds for every index reached. With 46, the scan stops at index 1 because
        // 46 is below 59; 30 is subtracted, giving day 17 of month 2.
        for (int i = 0; i < DAYS_IN_YEAR[i]; i++) {
            if (current < DAYS_IN_YEAR[i]) {
                if (i > 0) {
                    current = current - DAYS_IN_YEAR[i - 1];
                }
                if (dmy == DAY) {
                    return current + 1;
                } else if (dmy == MONTH) {
                    return i + 1;
                } else if (dmy == YEAR) {
                    return hijriYear;
                }

            }
            // At index 10, month 12 takes whatever days remain after 325, so a valid dmy always
            // returns by here.
            if (i == 10) {
                i = i + 1;
                current = current - DAYS_IN_YEAR[i - 1];

                if (dmy == DAY) {
                    return current + 1;
                } else if (dmy == MONTH) {
                    return i + 1;
                } else if (dmy == YEAR) {
                    return hijriYear;
                }
            }
        }
        return 0;
    }

    /**
     * Returns this year's occurrence of the Hijri day and month if it has not passed, else next
     * year's; each Current(YEAR) call recomputes the year.
     */
    public final long getHijriReminder(int date, int month) {
        long remindMilli = 0;
        // Day 30 of month 12 exists only in leap years, so other years use day 29. No leap year is
        // followed by another in the table, so the year after a leap year uses 29 without a check.
        if (month == 12 && date == 30) {
            if (LeapYear(Current(YEAR))) {
                remindMilli = HijriToGregorianMilli(date, month, Current(YEAR));
                if (System.currentTimeMillis() > (remindMilli)) {
                    remindMilli = HijriToGregorianMilli(date - 1, month, Current(YEAR) + 1);
                }
            } else {
                remindMilli = HijriToGregorianMilli(date - 1, month, Current(YEAR));
                if (System.currentTimeMillis() > remindMilli) {
                    if (LeapYear(Current(YEAR) + 1)) {
                        remindMilli = HijriToGregorianMilli(date, month, Current(YEAR) + 1);
                    } else {
                        remindMilli = HijriToGregorianMilli(date - 1, month, Current(YEAR) + 1);
                    }
                }
            }
        } else {
            remindMilli = HijriToGregorianMilli(date, month, Current(YEAR));
            if (System.currentTimeMillis() > remindMilli) {
                remindMilli = HijriToGregorianMilli(date, month, Current(YEAR) + 1);

            }
        }
        return remindMilli;
    }
}
