/*
 * Converts between Gregorian dates and a tabular Hijri calendar by counting whole days from one
 * reference pair: 09 04 1902 Gregorian and 1 Moharram 1320 Hijri. The Gregorian-to-Hijri methods
 * turn a date or an epoch instant into a day count, peel off whole 30-year cycles and then single
 * years with the cumulative DAYS_IN_30_YEARS table, and finish with the cumulative month table
 * DAYS_IN_YEAR. The Hijri-to-Gregorian methods run the same tables in reverse to build a day count
 * and add it to the reference date through Calendar. On top of these sit helpers that read today's
 * Hijri date, check Hijri dates, find the next Gregorian date of a yearly Hijri date, fill a
 * BohraCalenderResponse and lay out a month as a seven-column grid of CalenderDetails. Several
 * methods use java.time on API 26 and up and java.util.Date below it.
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
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * No field is ever reassigned, so each result depends only on the arguments, the clock, the API
 * level and the default time zone.
 */
public class BohraCalender2 {

    private static final String TAG = BohraCalender2.class.getSimpleName();
    /**
     * Running total of days at the end of each year of a 30-year cycle; each step is 354 or 355,
     * and the last entry, 10631, is the length of a full cycle, the same constant the
     * Hijri-to-Gregorian methods multiply by.
     */
    final int DAYS_IN_30_YEARS[] = {354, 708, 1063, 1417, 1771, 2126, 2480, 2834, 3189, 3543, 3898, 4252,
            4606, 4961, 5315, 5669, 6024, 6378, 6732, 7087, 7441, 7796, 8150, 8504, 8859, 9213, 9567, 9922, 10276, 10631
    };

    /**
     * Running total of days at the end of months 1 to 11, with odd months of 30 days and even
     * months of 29; month 12 has no entry, because whatever is left after 325 days belongs to it.
     */
    final int DAYS_IN_YEAR[] = {30, 59, 89,
            118, 148, 177, 207, 236, 266,
            295, 325};

    /**
     * Indexed from 0, so index k names Hijri month k+1, matching the month index the conversion
     * loops produce.
     */
    public final String MONTH_NAMES[] =  {"Moharram al-Haraam","Safar al-Muzaffar","Rabi al-Awwal",
            "Rabi al-Aakhar","Jumada al-Ula","Jumada al-Ukhra",
            "Rajab al-Asab","Shabaan al-Karim","Ramadaan al-Moazzam",
            "Shawwal al-Mukarram","Zilqadah al-Haraam","Zilhaj al-Haraam"};

    /**
     * Same order as MONTH_NAMES, so one month index selects both spellings.
     */
    public final String MONTH_NAMES_ARABIC[] = {"محرم الحرام","سفر المظفر","ربيع الأول","ربيع الأخر",
            "جمادى الأولى","جمادى الأُخرى","رجب العصب","شعبان الكريم",
            "رمضان المعظم","شوال المكرم","زلقادة الحرام","زيلح الحرام"};

    /**
     * 1320 is a multiple of 30, so year % 30 gives the same position in the cycle as (year - 1320)
     * % 30, which is what LeapYear relies on.
     */
    final int refHijriYear = 1320;
    final int refHijriMonth = 0;
    final int refHijriDay = 1;

    /**
     * Gregorian day matching refHijriYear/refHijriMonth/refHijriDay; written in the "dd MM yyyy"
     * shape that every parser here uses.
     */
    final String refGregorianDate = "09 04 1902";

    //9th april 1902
    final long refGregorianMilliSeconds = -2137473000000L; //-2137473000000
    /**
     * This and refGregorianMilliSeconds are epoch-millisecond starting points used in place of
     * parsing refGregorianDate: GregorianToHijri(long) and getHijri measure from
     * refGregorianMilliSeconds, while HijriToGregorianMilli starts from this one on API 26 and up
     * and from the other below.
     */
    final long refGregorianMilliSeconds1 = -2137468870000L;

    /**
     * Selectors for Current(int), telling it which part of today's Hijri date to return.
     */
    static final int DAY = 1;
    static final int MONTH = 2;
    static final int YEAR = 3;

    /**
     * Returns "day/month name/year". Example: a date 400 days after the reference passes 354 but
     * not 708, so the year becomes 1321 with 46 days left; 46 is not below 30 but is below 59, so
     * the month is Safar and the day is 46 - 30 + 1 = 17, giving "17/Safar al-Muzaffar/1321".
     */
    public final String GregorianToHijri(int d, int m, int y){



        String dString = "";
        String mString = "";
        String yString = "";

        // Zero-padding puts day and month into the two-digit shape of the "dd MM yyyy" pattern.
        if(d<10){
            dString = "0" + d;
        }else{
            dString = "" + d;
        }

        if(m<10){
            mString = "0" + m;
        }else{
            mString = "" + m;
        }

        yString =""+y;


        String gregorianDateString = dString +" "+ mString +" " + yString;


        long differenceInDays = 0;

        SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
        // Both dates in UTC, so their difference is whole days in any zone.
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {


            Date firstDate = myFormat.parse(refGregorianDate);
            Date secondDate = myFormat.parse(gregorianDateString);
            long diff = secondDate.getTime() - firstDate.getTime();
            // The conversion truncates, but both dates are UTC midnights, so the difference is an
            // exact number of days.
            differenceInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            android.util.Log.d(TAG, "GregorianToHijri: ");

        } catch (ParseException e) {
            e.printStackTrace();
        }

        int hijriYear = refHijriYear;


        int i=0;

        // Finds the first running total the day count has not reached; its index i is the number
        // of whole years passed, and subtracting the total for i-1 leaves the day offset inside
        // the current year. A count of exactly 354 stops at i = 1 with 0 days left, which is 1
        // Moharram of the next year.
        for(i=0; i < DAYS_IN_30_YEARS.length; i++){
            if(!(differenceInDays >= DAYS_IN_30_YEARS[i])){
                hijriYear += i;

                if(i>0) {

                    differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i-1];
                }


                break;
            }


            // When the count reaches 10631 or more at the last entry, a whole cycle is taken off
            // and i is set to -1, so the loop's increment restarts the scan at 0 for the next
            // cycle.
            if(i== (DAYS_IN_30_YEARS.length -1 )){
                hijriYear += 30;
                differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i];
                i=-1;
            }

        }



        int hijriMonth  = 0;

        // Every table value is larger than its index, so the loop condition holds up to index 10,
        // and each pass ends in one of the two returns; the month-10 branch catches any offset of
        // 325 or more.
        for(hijriMonth=0; hijriMonth < DAYS_IN_YEAR[hijriMonth]; hijriMonth++){
            if(differenceInDays < DAYS_IN_YEAR[hijriMonth]){
                // Subtracting the previous month's running total gives the 0-based day in the
                // month; the return then adds 1.
                int hijriDay = (int) (hijriMonth > 0 ? differenceInDays - DAYS_IN_YEAR[hijriMonth-1] : differenceInDays);

                return (hijriDay+1)+"/"+MONTH_NAMES[hijriMonth]+"/"+hijriYear;
            }

            // Reached only when the offset is at least 325, so the remainder falls in month 12
            // (index 11). Example: an offset of 340 gives day 340 - 325 + 1 = 16 of Zilhaj
            // al-Haraam.
            if(hijriMonth == 10){
                int hijriDay = (int) (differenceInDays - DAYS_IN_YEAR[hijriMonth]);
                return (hijriDay+1)+"/"+MONTH_NAMES[hijriMonth+1]+"/"+hijriYear;
            }
        }

        return "error";
    }

    /**
     * Same algorithm as GregorianToHijri(int, int, int), returning {day, month 1 to 12, year}
     * instead of a string.
     */
    public final int[] GregorianToHijriWithOutName(int d, int m, int y){



        String dString = "";
        String mString = "";
        String yString = "";

        if(d<10){
            dString = "0" + d;
        }else{
            dString = "" + d;
        }

        if(m<10){
            mString = "0" + m;
        }else{
            mString = "" + m;
        }

        yString =""+y;


        String gregorianDateString = dString +" "+ mString +" " + yString;


        long differenceInDays = 0;

        SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
        // Both dates in UTC, so their difference is whole days in any zone.
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {

            Date firstDate = myFormat.parse(refGregorianDate);
            Date secondDate = myFormat.parse(gregorianDateString);
            long diff = secondDate.getTime() - firstDate.getTime();
            differenceInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int hijriYear = refHijriYear;


        for(int i=0; i < DAYS_IN_30_YEARS.length; i++){
            if(!(differenceInDays >= DAYS_IN_30_YEARS[i])){
                hijriYear += i;

                if(i>0) {

                    differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i-1];
                }


                break;
            }
            if(i== (DAYS_IN_30_YEARS.length -1 )){
                hijriYear += 30;
                differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i];
                i=-1;
            }

        }



        int hijriMonth  = 0;

        for(hijriMonth=0; hijriMonth < DAYS_IN_YEAR[hijriMonth]; hijriMonth++){
            if(differenceInDays < DAYS_IN_YEAR[hijriMonth]){
                int hijriDay = (int) (hijriMonth > 0 ? differenceInDays - DAYS_IN_YEAR[hijriMonth-1] : differenceInDays);

                return new int[]{(hijriDay+1),(hijriMonth+1),(hijriYear)};
            }

            if(hijriMonth == 10){
                int hijriDay = (int) (differenceInDays - DAYS_IN_YEAR[hijriMonth]);
                // hijriMonth is the index 10, so +2 yields month number 12.
                return new int[]{(hijriDay+1),(hijriMonth+2),(hijriYear)};
            }
        }

        return new int[]{0,0,0};
    }



    /**
     * Returns {day, month name, year} with the day and year in Arabic-Indic digits. Unlike the
     * other date-based methods, it takes the day difference without sign.
     */
    public final String[] GregorianToHijriWithArabicLanguage(int d, int m, int y){

        String dString = "";
        String mString = "";
        String yString = "";

        if(d<10){
            dString = "0" + d;
        }else{
            dString = "" + d;
        }

        if(m<10){
            mString = "0" + m;
        }else{
            mString = "" + m;
        }

        yString =""+y;


        String gregorianDateString = dString +" "+ mString +" " + yString;


        long differenceInDays = 0;

        SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
        // Both dates in UTC, so their difference is whole days in any zone.
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {


            Date refDate = myFormat.parse(refGregorianDate);

            Date givenDate = myFormat.parse(gregorianDateString);

            // On API 26 and up, both dates are rebuilt as LocalDateTime at midnight and read at
            // offset 0, which, like the UTC parser below, makes the difference whole days.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                String pattern = "dd MM yyyy HH:mm:ss";
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
                LocalDateTime dateTime = LocalDateTime.parse(refGregorianDate + " 00:00:00", formatter);
                LocalDateTime dateTime2 = LocalDateTime.parse(gregorianDateString+" 00:00:00", formatter);
                long diff=Math.abs(dateTime2.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli()-dateTime.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli());
                differenceInDays=(int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                android.util.Log.d(TAG, "Current: ");

            }else{
                long diff=Math.abs(givenDate.getTime()-refDate.getTime());
                differenceInDays=(int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            }


        } catch (ParseException e) {
            // If parsing fails the day count stays 0 and the reference date is returned.
            e.printStackTrace();
        }

        int hijriYear = refHijriYear;


        for(int i=0; i < DAYS_IN_30_YEARS.length; i++){
            if(!(differenceInDays >= DAYS_IN_30_YEARS[i])){
                hijriYear += i;

                if(i>0) {

                    differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i-1];
                }


                break;
            }
            if(i== (DAYS_IN_30_YEARS.length -1 )){
                hijriYear += 30;
                differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i];
                i=-1;
            }

        }



        int hijriMonth  = 0;

        for(hijriMonth=0; hijriMonth < DAYS_IN_YEAR[hijriMonth]; hijriMonth++){
            if(differenceInDays < DAYS_IN_YEAR[hijriMonth]){
                int hijriDay = (int) (hijriMonth > 0 ? differenceInDays - DAYS_IN_YEAR[hijriMonth-1] : differenceInDays);

                return new String[]{""+getArabicNumbers(hijriDay+1),""+MONTH_NAMES_ARABIC[hijriMonth],""+getArabicNumbers(hijriYear)};
            }

            if(hijriMonth == 10){
                int hijriDay = (int) (differenceInDays - DAYS_IN_YEAR[hijriMonth]);
                return new String[]{""+getArabicNumbers(hijriDay+1),""+MONTH_NAMES_ARABIC[hijriMonth+1],""+getArabicNumbers(hijriYear)};
            }
        }

        return new String[]{"","",""};
    }

    /**
     * Replaces each ASCII digit c with arabicDigits[c - '0'] (U+0660 to U+0669); so 12 becomes
     * U+0661 followed by U+0662.
     */
    public final String getArabicNumbers(int value) {
        String digits = ""+value;

        char[] arabicDigits = {'\u0660', '\u0661', '\u0662', '\u0663', '\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669'};

        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < digits.length(); i++) {
            // Non-digit characters, such as the minus sign of a negative value, are copied
            // unchanged.
            if (Character.isDigit(digits.charAt(i))) {
                buffer.append(arabicDigits[digits.charAt(i) - '0']);
            } else {
                buffer.append(digits.charAt(i));
            }
        }
        return buffer.toString();


    }

    /**
     * Builds the day count from the reference and formats the resulting Gregorian date as
     * dd/MM/yyyy. Example: 17, 2, 1321 gives y = 1, no whole cycles, 354 days for year 1320, 30
     * days for Moharram and 16 for the day, 400 in all, the reverse of the GregorianToHijri
     * example.
     */
    public final String HijriToGregorian(int d, int m, int y){

        y = y - refHijriYear;               // 30 year cycle reference yeat 1320
        int remainingYears = y/ 30;         // remaining 30 year cycles
        // Each whole 30-year cycle holds 10631 days, the last entry of DAYS_IN_30_YEARS.
        int remainingDays = (remainingYears* 10631);      //total days in remaining 30 years

        int remainingYear = y % 30;         // remaining years from last 30 year

        m = (m-1)+refHijriMonth;            //M , Y arranged to corospond to our indexed data
        d = (d-1);


        // Uses the running total at the end of the year before this one. y must be 1320 or later,
        // because an earlier year makes remainingYear negative and the index below 0.
        int remainingDaysInThisDecade = remainingYear != 0 ? DAYS_IN_30_YEARS[(remainingYear-1)] : 0; //days in the 30 years from last complete decade to current year
        // After the shift, m is a 0-based month index, so DAYS_IN_YEAR[m-1] is the number of days
        // before this month. m must be 1 to 12, because month 13 would index past the 11-entry
        // table.
        int remainingDaysInThisYear = m != 0 ? DAYS_IN_YEAR[(m-1)] : 0; //days in the year from last complete year to current datae



        int totalDays = remainingDays + remainingDaysInThisDecade + remainingDaysInThisYear + d;



        Date refDate = new Date();

        SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
        try {
            // This parser keeps the default time zone, so the midnight it yields, the Calendar
            // arithmetic and the formatter below all work in the same zone.
            refDate = myFormat.parse(refGregorianDate);
        } catch (ParseException e) {
            e.printStackTrace();

            // On a parse failure the caller receives the exception message instead of a date
            // string.
            return e.getMessage();
        }


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(refDate); // start from the reference date
        // Calendar.add steps across month and year ends, so for example 400 days from 09 04 1902
        // lands in May 1903.
        calendar.add(Calendar.DAY_OF_MONTH, totalDays); // add the elapsed days

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.format(calendar.getTime());
    }

    /**
     * True when the year is a 355-day year of the cycle. Example: 1442 % 30 = 2, and 1063 - 708 =
     * 355, so 1442 is a leap year.
     */
    public final boolean LeapYear(int year){

        year = year % 30;

        // Offset 0 is the first year of a cycle, 354 days long (DAYS_IN_30_YEARS[0]), so there is
        // no earlier entry to subtract.
        if(year==0){
            return false;
        }

        if(  (DAYS_IN_30_YEARS[year] - DAYS_IN_30_YEARS[year-1] ) == 355){

            return true;
        }else {
            return false;
        }



    }

    /**
     * Returns "valid" or a message. Odd months allow 1 to 30 days, and even months 1 to 29, except
     * month 12 of a leap year, which allows 30. Example: day 30 of month 12 in 1442 passes the
     * inner checks, then matches the second clause at the next test.
     */
    public final String DateValidator(int d, int m, int y){


        if(d<=0){
            return "Day value cant be less than 1";
        }

        if(m<1||m>12){
            return "Month should between 1 and 12";
        }


        if(m%2==0){                 // even month


            // A 30th or later day in an even month fails at once in a non-leap year; in a leap
            // year only days above 30 fail here.
            if(d>=30){               //more than 29 days

                if(!LeapYear(y)){
                    return "This month cant have more than 29 days";
                }

                if(d>30){
                    return "This month cant have more than 30 days";
                }

            }




            // A leap-year 30th of an even month other than 12 gets past the block above, fails
            // both clauses here and gets "This month has only 29 days".
            if( (d>0&&30>d) || ( LeapYear(y) && m==12 )){

                if(d==30&&LeapYear(y)&&m==12){
                    return "valid";
                }


                return "valid";
            }

            return "This month has only 29 days";




        }else{                     // odd month


            // Odd months are 30 days in every year, so no leap check is made.
            if(d >= 31)  {
                return"A month cant have more than 30 days";
            }


            if(d>0&&31>d){

                return "valid";
            }

            return "invalid";



        }

    }

    /**
     * Hijri string for today, taken from the device clock in the default time zone.
     */
    public final String CurrentDate(){


        Calendar c = Calendar.getInstance();
        int Gy = c.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added before the conversion, which expects 1 to
        // 12.
        int Gm = c.get(Calendar.MONTH);
        Gm = Gm+1;
        int Gd = c.get(Calendar.DATE);

        return GregorianToHijri(Gd,Gm, Gy);

    }

    /**
     * Converts today's date and returns the part chosen by whichOne: DAY, MONTH (1 to 12) or YEAR.
     * Each call reads the clock again.
     */
    public final int Current(int whichOne){


        Calendar c = Calendar.getInstance();
        int Gy = c.get(Calendar.YEAR);
        int Gm = c.get(Calendar.MONTH);
        Gm = Gm+1;
        int Gd = c.get(Calendar.DATE);

        String dString = "";
        String mString = "";
        String yString = "";

        if(Gd<10){
            dString = "0" + Gd;
        }else{
            dString = "" + Gd;
        }

        if(Gm<10){
            mString = "0" + Gm;
        }else{
            mString = "" + Gm;
        }

        yString =""+Gy;


        String gregorianDateString = dString +" "+ mString +" " + yString;


        long differenceInDays = 0;

        SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
        // Both dates in UTC, so their difference is whole days in any zone.
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {

            Date refDate = myFormat.parse(refGregorianDate);

            Date now = myFormat.parse(gregorianDateString);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String pattern = "dd MM yyyy HH:mm:ss";
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
                LocalDateTime dateTime = LocalDateTime.parse(refGregorianDate + " 00:00:00", formatter);
                LocalDateTime dateTime2 = LocalDateTime.parse(gregorianDateString+" 00:00:00", formatter);
                // The difference is taken without sign and at offset 0, so dates on either side of
                // the reference give a positive whole-day count.
                long diff=Math.abs(dateTime2.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli()-dateTime.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli());
                differenceInDays=(int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                android.util.Log.d(TAG, "Current: ");

            }else{
                long diff=Math.abs(now.getTime()-refDate.getTime());
                differenceInDays=(int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        int hijriYear = refHijriYear;


        for(int i=0; i < DAYS_IN_30_YEARS.length; i++){
            if(!(differenceInDays >= DAYS_IN_30_YEARS[i])){
                hijriYear += i;

                if(i>0) {

                    differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i-1];
                }
                break;
            }
            if(i== (DAYS_IN_30_YEARS.length -1 )){
                hijriYear += 30;
                differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i];
                i=-1;
            }

        }



        int hijriMonth  = 0;

        for(hijriMonth=0; hijriMonth < DAYS_IN_YEAR[hijriMonth]; hijriMonth++){
            if(differenceInDays < DAYS_IN_YEAR[hijriMonth]){
                if(hijriMonth > 0){
                    // differenceInDays is reduced in place to the 0-based day of the month, so the
                    // DAY branch only has to add 1.
                    differenceInDays =  differenceInDays - DAYS_IN_YEAR[hijriMonth-1];
                }
                if(whichOne==DAY){
                    return (int)differenceInDays+1;

                }else if(whichOne==MONTH){
                    return hijriMonth+1;
                }else if( whichOne==YEAR){
                    return hijriYear;
                }
            }

            if(hijriMonth == 10){
                // Moves the index to 11, month 12, before subtracting 325, so MONTH returns 12 and
                // DAY the day within Zilhaj.
                hijriMonth+=1;
                differenceInDays =  differenceInDays - DAYS_IN_YEAR[hijriMonth-1];
                if(whichOne==DAY){
                    return (int)differenceInDays+1;

                }else if(whichOne==MONTH){
                    return hijriMonth+1;
                }else if( whichOne==YEAR){
                    return hijriYear;
                }
            }
        }




        return 0;

    }

    /**
     * Odd months have 30 days; even months have 29, except that month 12 of a leap year has 30.
     * This is the same rule DAYS_IN_YEAR and DateValidator follow.
     */
    public final int getDaysInMonth(int m, int y){

        if(m%2!=0){ // odd month
            return 30;
        }

        if( LeapYear(y) && (m==12) ){
            return 30;
        }

        return 29;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK (1 for Sunday up to 7 for Saturday) of the Gregorian day
     * matching day 1 of Hijri month m, year y, by parsing back the dd/MM/yyyy string from
     * HijriToGregorian. It returns 0 if that string cannot be parsed, for example when
     * HijriToGregorian returned an error message.
     */
    public final int getFirstDayOfMonth(int m, int y){

        int d = 1 ;

        Calendar c = Calendar.getInstance();

        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
        try {
            c.setTime(sdf.parse(HijriToGregorian(d,m,y)));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }


        c.set(Calendar.DATE, c.get(Calendar.DATE));

        Log.d(TAG, "getFirstDayOfMonth: "+c.get(Calendar.DAY_OF_WEEK));

        return c.get(Calendar.DAY_OF_WEEK);
    }

    public final int getPehliTarikTime(){

        int pehliTarikDay = 1;

        int currentDay =  Current(DAY);
        int currentMonth =  Current(MONTH);
        int currentYear =  Current(YEAR);

        if(currentMonth != 12){
              HijriToGregorian(pehliTarikDay,currentMonth + 1,currentYear);

        }else{
             HijriToGregorian(pehliTarikDay,currentMonth,currentYear);
        }


        return 0;
    }

    /**
     * Same day count as HijriToGregorian, formatted as the English month name and year; the
     * reference itself (count 0) gives "April, 1902".
     */
    public final String HijriToGregorianWithName(int d, int m, int y){

        y = y - refHijriYear;               // 30 year cycle reference yeat 1320
        int remainingYears = y/ 30;         // remaining 30 year cycles
        int remainingDays = (remainingYears* 10631);      //total days in remaining 30 years

        int remainingYear = y % 30;         // remaining years from last 30 year

        m = (m-1)+refHijriMonth;            //M , Y arranged to corospond to our indexed data
        d = (d-1);


        int remainingDaysInThisDecade = remainingYear != 0 ? DAYS_IN_30_YEARS[(remainingYear-1)] : 0; //days in the 30 years from last complete decade to current year
        int remainingDaysInThisYear = m != 0 ? DAYS_IN_YEAR[(m-1)] : 0; //days in the year from last complete year to current datae



        int totalDays = remainingDays + remainingDaysInThisDecade + remainingDaysInThisYear + d;



        Date refDate ;

        SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
        try {
            refDate = myFormat.parse(refGregorianDate);
        } catch (ParseException e) {
            e.printStackTrace();

            return e.getMessage();
        }


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(refDate); // start from the reference date
        calendar.add(Calendar.DAY_OF_MONTH, totalDays); // add the elapsed days

        SimpleDateFormat formatter = new SimpleDateFormat("MMMM, yyyy",Locale.US);
        return formatter.format(calendar.getTime());
    }

    /**
     * Takes epoch milliseconds, finds the Hijri day and month of that instant in the default zone,
     * and returns the midnight, in the default zone, of the next Gregorian date on which that
     * Hijri day and month come round.
     */
    public final long getWarsiTime(long date){

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        int Gy = c.get(Calendar.YEAR);
        int Gm = c.get(Calendar.MONTH);
        Gm = Gm+1;
        int Gd = c.get(Calendar.DATE);

        int[] date2=GregorianToHijriWithOutName(Gd,Gm, Gy);

        int year=Current(YEAR);
        // If the current Hijri year has no 30 Zilhaj, a 30 Zilhaj date is moved to the 29th.
        if(!LeapYear(year) && date2[1]==12 && date2[0]==30)
            date2[0]=date2[0]-1;

        // Moves to next year when the date's month is earlier than this month, or when it is this
        // month and its day is today or earlier. Example: today 5/3 and date 3/5 stay in this
        // year, while date 5/3 itself moves to next year.
        if(date2[1]<Current(MONTH) || (Current(MONTH)>=date2[1] && Current(DAY)>=date2[0]))  //if warsi date is less than current date
            year=year+1;

        String date1 = "";

       date1 = HijriToGregorian(date2[0], date2[1], year);


        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String pattern = "dd/MM/yyyy HH:mm:ss";
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
                // The dd/MM/yyyy string is read as midnight in the device's zone, so the result is
                // the local start of that day.
                OffsetDateTime dateTime2 = LocalDateTime.parse(date1+" 00:00:00", formatter).atZone(ZoneId.of(TimeZone.getDefault().getID())).toOffsetDateTime();
                android.util.Log.d(TAG, "getWarsiTime: " + dateTime2.toInstant().toEpochMilli()+"="+ getNextDate(date*1000));
                return dateTime2.toInstant().toEpochMilli();
            } else {
                Date appt_date = new SimpleDateFormat("dd/MM/yyyy").parse(date1);

                android.util.Log.d(TAG, "getWarsiTime: " + appt_date.getTime()+"="+ getNextDate(date*1000));
                return appt_date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Returns epoch milliseconds of the next occurrence of Hijri day date and month month: this
     * year's, unless the current time is already after it, in which case next year's.
     */
    public final long getHijriReminder(int date,int month){

        // 30 Zilhaj exists only in leap years, so each candidate year uses the 30th if that year
        // is a leap year and the 29th if not.
        if(month==12&&date==30){
            if(LeapYear(Current(YEAR)))
            {

                final long time = HijriToGregorianMilli(date,month,Current(YEAR));
                if (System.currentTimeMillis() >time){
                    return HijriToGregorianMilli(date-1,month,Current(YEAR)+1);
                }
                return time;
            }
            else {
                final long time = HijriToGregorianMilli((date-1),month,Current(YEAR));
                if (System.currentTimeMillis() > time){
                    if(LeapYear(Current(YEAR)+1))
                        return HijriToGregorianMilli(date,month,Current(YEAR)+1);
                    return HijriToGregorianMilli((date-1),month,Current(YEAR)+1);
                }
                return time;
            }
        }
        final long time = HijriToGregorianMilli(date,month,Current(YEAR));
        if (System.currentTimeMillis() > time){
            return  HijriToGregorianMilli(date,month,Current(YEAR)+1);
        }
        return time;
    }

    /**
     * Same year and month search as the date-based methods, but starting from epoch milliseconds;
     * the map holds Integer values under "DAY", "MONTH" (1 to 12) and "YEAR".
     */
    public final HashMap GregorianToHijri(long millis){
        long differenceInDays;
        HashMap hashMap = new HashMap();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both instants become local wall-clock times in the default zone and are then read at
            // offset 0. This drops any gap between the zone's offset at the reference and at
            // millis, leaving the difference in local calendar time.
            LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(refGregorianMilliSeconds),ZoneId.systemDefault());
            LocalDateTime dateTime2 = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis),ZoneId.systemDefault());
            long diff=Math.abs(dateTime2.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli()-dateTime.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli());
            differenceInDays=(int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            android.util.Log.d(TAG, "NEWGregorianToHijri: ");

        }else{
             // Below API 26 the raw millisecond difference is used; TimeUnit truncates any partial
             // day toward zero.
             differenceInDays = TimeUnit.DAYS.convert(millis - refGregorianMilliSeconds, TimeUnit.MILLISECONDS);
            android.util.Log.d(TAG, "NEWGregorianToHijri: ");
        }




        int hijriYear = refHijriYear;


        for(int i=0; i < DAYS_IN_30_YEARS.length; i++){
            if(!(differenceInDays >= DAYS_IN_30_YEARS[i])){
                hijriYear += i;

                if(i>0) {

                    differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i-1];
                }


                break;
            }
            if(i== (DAYS_IN_30_YEARS.length -1 )){
                hijriYear += 30;
                differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i];
                i=-1;
            }

        }



        int hijriMonth  = 0;

        for(hijriMonth=0; hijriMonth < DAYS_IN_YEAR[hijriMonth]; hijriMonth++){
            if(differenceInDays < DAYS_IN_YEAR[hijriMonth]){
                int hijriDay = (int) (hijriMonth > 0 ? differenceInDays - DAYS_IN_YEAR[hijriMonth-1] : differenceInDays);
                hashMap.put("DAY",hijriDay+1);

                hashMap.put("MONTH",hijriMonth+1);
                hashMap.put("YEAR",hijriYear);
                return hashMap;
            }

            if(hijriMonth == 10){
                int hijriDay = (int) (differenceInDays - DAYS_IN_YEAR[hijriMonth]);
                hashMap.put("DAY",hijriDay+1);
                hashMap.put("MONTH",hijriMonth+2);
                hashMap.put("YEAR",hijriYear);
                return hashMap;
            }
        }


        return new HashMap();
    }


    /**
     * Takes seconds, not milliseconds (multiplied by 1000 before conversion). It applies the same
     * 30-Zilhaj and next-year rules as getWarsiTime but returns the result of
     * HijriToGregorianMilli.
     */
    public final long getNextDate(long date){

        HashMap hashMap=GregorianToHijri(date*1000);
        int year=Current(YEAR);
        // The casts unbox the Integer values stored by GregorianToHijri(long).
        if(!LeapYear(year) && (int)hashMap.get("MONTH")==12 && (int)hashMap.get("DAY")==30)
            hashMap.put("DAY",(int)hashMap.get("DAY")-1);

        if((int)hashMap.get("MONTH")<Current(MONTH) || (Current(MONTH)>=(int)hashMap.get("MONTH") && Current(DAY)>=(int)hashMap.get("DAY")))  //if warsi date is less than current date
            year=year+1;

       return HijriToGregorianMilli((int)hashMap.get("DAY"),(int)hashMap.get("MONTH"),year);

    }

    /**
     * Same day count as HijriToGregorian, added to an epoch-millisecond start instead of a parsed
     * date, so the result keeps that start's time of day in the default zone.
     */
    public final long HijriToGregorianMilli(int d, int m, int y){

        y = y - refHijriYear;               // 30 year cycle reference yeat 1320
        int remainingYears = y/ 30;         // remaining 30 year cycles
        int remainingDays = (remainingYears* 10631);      //total days in remaining 30 years

        int remainingYear = y % 30;         // remaining years from last 30 year

        m = (m-1)+refHijriMonth;            //M , Y arranged to corospond to our indexed data
        d = (d-1);


        int remainingDaysInThisDecade = remainingYear != 0 ? DAYS_IN_30_YEARS[(remainingYear-1)] : 0; //days in the 30 years from last complete decade to current year
        int remainingDaysInThisYear = m != 0 ? DAYS_IN_YEAR[(m-1)] : 0; //days in the year from last complete year to current datae



        int totalDays = remainingDays + remainingDaysInThisDecade + remainingDaysInThisYear + d;



        Calendar calendar = Calendar.getInstance();
        // On API 26 and up the count starts from refGregorianMilliSeconds1, and below it from
        // refGregorianMilliSeconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            calendar.setTimeInMillis(refGregorianMilliSeconds1); // start from the reference date
        }else{
            calendar.setTimeInMillis(refGregorianMilliSeconds); // start from the reference date

        }
        // Adding DAY_OF_MONTH keeps the local time of day across daylight-saving changes instead
        // of adding fixed 24-hour blocks.
        calendar.add(Calendar.DAY_OF_MONTH, totalDays); // add the elapsed days


        return calendar.getTimeInMillis();
    }


    /**
     * Converts epoch milliseconds as GregorianToHijri(long) does and fills one response with
     * English and Arabic-digit forms of day, month name, month number, year and full date. Example
     * output: "17-Safar al-Muzaffar-1321".
     */
    public final BohraCalenderResponse getHijri(long milliSeconds) {


        BohraCalenderResponse bohraCalenderResponse = new BohraCalenderResponse();

        long differenceInDays ;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(refGregorianMilliSeconds), ZoneId.systemDefault());
            LocalDateTime dateTime2 = LocalDateTime.ofInstant(Instant.ofEpochMilli(milliSeconds), ZoneId.systemDefault());
            long diff=Math.abs(dateTime2.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli()-dateTime.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli());
            differenceInDays=(int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            Calendar.getInstance();
            android.util.Log.d(TAG, "getHijri");

        }else{
            differenceInDays = TimeUnit.DAYS.convert(milliSeconds - refGregorianMilliSeconds, TimeUnit.MILLISECONDS);
            android.util.Log.d(TAG, "getHijri");
        }


        int hijriYear = refHijriYear;


        for(int i=0; i < DAYS_IN_30_YEARS.length; i++){
            if(!(differenceInDays >= DAYS_IN_30_YEARS[i])){
                hijriYear += i;

                if(i>0) {

                    differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i-1];
                }


                break;
            }
            if(i== (DAYS_IN_30_YEARS.length -1 )){
                hijriYear += 30;
                differenceInDays = differenceInDays - DAYS_IN_30_YEARS[i];
                i=-1;
            }

        }



        int hijriMonth  = 0;

        for(hijriMonth=0; hijriMonth < DAYS_IN_YEAR[hijriMonth]; hijriMonth++){
            if(differenceInDays < DAYS_IN_YEAR[hijriMonth]){
                int hijriDay = (int) (hijriMonth > 0 ? differenceInDays - DAYS_IN_YEAR[hijriMonth-1] : differenceInDays);

                bohraCalenderResponse.setDateInArabic(""+getArabicNumbers(hijriDay+1)+"-"+MONTH_NAMES_ARABIC[hijriMonth]+"-"+getArabicNumbers(hijriYear));
                bohraCalenderResponse.setDateInEnglish(""+(hijriDay+1)+"-"+MONTH_NAMES[hijriMonth]+"-"+hijriYear);
                bohraCalenderResponse.setDayInArabic(""+getArabicNumbers(hijriDay+1));
                bohraCalenderResponse.setDayInEnglish(""+(hijriDay+1));
                bohraCalenderResponse.setMonthNameInArabic(""+MONTH_NAMES_ARABIC[hijriMonth]);
                bohraCalenderResponse.setMonthNameInEnglish(""+MONTH_NAMES[hijriMonth]);
                bohraCalenderResponse.setMonthNumberInArabic(""+getArabicNumbers(hijriMonth+1));
                bohraCalenderResponse.setMonthNumberInEnglish(""+(hijriMonth+1));
                // The weekday fields are filled with the literal "na", not computed.
                bohraCalenderResponse.setWeekDayInArabic(""+"na");
                bohraCalenderResponse.setWeekDayInEnglish(""+"na");
                bohraCalenderResponse.setYearInArabic(""+getArabicNumbers(hijriYear));
                bohraCalenderResponse.setYearInEnglish(""+hijriYear);

                return bohraCalenderResponse;
            }

            if(hijriMonth == 10){
                // Index 10 here means month 12, so the names use hijriMonth+1 and the month number
                // uses hijriMonth+2.
                int hijriDay = (int) (differenceInDays - DAYS_IN_YEAR[hijriMonth]);

                // last month of the year
                bohraCalenderResponse.setDateInArabic(""+getArabicNumbers(hijriDay+1)+"-"+MONTH_NAMES_ARABIC[hijriMonth+1]+"-"+getArabicNumbers(hijriYear));
                bohraCalenderResponse.setDateInEnglish(""+(hijriDay+1)+"-"+MONTH_NAMES[hijriMonth+1]+"-"+hijriYear);
                bohraCalenderResponse.setDayInArabic(""+getArabicNumbers(hijriDay+1));
                bohraCalenderResponse.setDayInEnglish(""+(hijriDay+1));
                bohraCalenderResponse.setMonthNameInArabic(""+MONTH_NAMES_ARABIC[hijriMonth+1]);
                bohraCalenderResponse.setMonthNameInEnglish(""+MONTH_NAMES[hijriMonth+1]);
                bohraCalenderResponse.setMonthNumberInArabic(""+getArabicNumbers(hijriMonth+2));
                bohraCalenderResponse.setMonthNumberInEnglish(""+(hijriMonth+2));
                bohraCalenderResponse.setWeekDayInArabic(""+"na");
                bohraCalenderResponse.setWeekDayInEnglish(""+"na");
                bohraCalenderResponse.setYearInArabic(""+getArabicNumbers(hijriYear));
                bohraCalenderResponse.setYearInEnglish(""+hijriYear);

                return bohraCalenderResponse;
            }
        }


        return bohraCalenderResponse;
    }


    /**
     * Returns a list whose length is a multiple of 7: blank cells before day 1 so that day 1 sits
     * in its weekday column (Sunday first), one filled CalenderDetails per Hijri day, then blanks
     * to complete the last week.
     */
    public ArrayList getHijriCalender(int m, int y){
        int firstDayOfMonth = getFirstDayOfMonth(m,y);
        // Leading blanks plus the month's days. Example: a 30-day month starting on a Wednesday
        // (4) gives 33 cells, remainder 5 and 2 trailing blanks, for 35 cells or five full weeks.
        int totalCells = getDaysInMonth(m,y)+firstDayOfMonth-1;

        int remainder = totalCells % 7;
        int extraCount = remainder == 0 ? 0 : 7 - remainder;

        ArrayList arrayList = new ArrayList();

        for(int i=0,d=1;i<totalCells;i++){
            CalenderDetails calenderDetails = new CalenderDetails();
            // getFirstDayOfMonth counts from 1, so a month starting on Sunday gets no leading
            // blanks and one starting on Saturday gets six.
            if(i < firstDayOfMonth-1){

                calenderDetails.setGregorianDay("");
                calenderDetails.setHijriDay("");

                arrayList.add(i,calenderDetails);
            }else{
                // The first two characters of the dd/MM/yyyy string are the Gregorian day of the
                // month.
                calenderDetails.setGregorianDay(HijriToGregorian(d,m,y).substring(0,2));
                calenderDetails.setGregorianDate(HijriToGregorian(d,m,y));
                calenderDetails.setGregorianMilliseconds(HijriToGregorianMilli(d,m,y));
                calenderDetails.setHijriDate(""+d+"/"+m+"/"+y);

                // d is used for this cell and then advanced, so it counts Hijri days only over the
                // non-blank cells.
                String dayString = "" + d++;
                // The same digit mapping as getArabicNumbers, writing the Hijri day in
                // Arabic-Indic digits.
                char[] arrayArabic = {'\u0660', '\u0661', '\u0662', '\u0663', '\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669'};

                StringBuilder buffer = new StringBuilder();

                for (int i1 = 0; i1 < dayString.length(); i1++) {
                    if (Character.isDigit(dayString.charAt(i1))) {
                        buffer.append(arrayArabic[dayString.charAt(i1) - '0']);
                    } else {
                        buffer.append(dayString.charAt(i1));
                    }
                }

                calenderDetails.setHijriDay(buffer.toString());

                arrayList.add(i,calenderDetails);
            }

        }

        // extraCount is 7 minus the remainder, so the trailing blanks fill the final row up to
        // seven cells.
        if(remainder!=0){
            for(int j=totalCells;j<totalCells+extraCount;j++){
                CalenderDetails calenderDetails = new CalenderDetails();
                calenderDetails.setGregorianDay("");
                calenderDetails.setHijriDay("");
                arrayList.add(j,calenderDetails);

            }
        }


        return arrayList;

    }


}
