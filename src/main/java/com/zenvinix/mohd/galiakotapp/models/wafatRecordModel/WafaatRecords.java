/*
 * Realm-stored record with an integer primary key, a name, an age, a location and two date
 * strings. The string constants repeat the stored field names for use in Realm queries and
 * sorting. The static helpers format Unix timestamps given in seconds and write an age into a
 * TextView.
 */
package com.zenvinix.mohd.galiakotapp.models.wafatRecordModel;

import android.widget.TextView;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WafaatRecords extends RealmObject {


    /**
     * Each value must match its field name exactly, because Realm queries refer to fields by these
     * strings.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String AGE = "age";
    public static final String LOCATION = "location";
    public static final String WAFAAT_ENGLISH_DATE = "wafaatEnglishDate";
    public static final String WAFAAT_HIJRI_DATE = "wafaatHijriDate";

    /**
     * Primary key, so copyToRealmOrUpdate replaces any stored record with the same id.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String wafaatEnglishDate;
    private String wafaatHijriDate;
    private int age;
    private String location;

    public WafaatRecords() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setWafaatEnglishDate(String wafaatEnglishDate) {
        this.wafaatEnglishDate = wafaatEnglishDate;
    }

    public String getWafaatEnglishDate() {
        return wafaatEnglishDate;
    }

    public void setWafaatHijriDate(String wafaatHijriDate) {
        this.wafaatHijriDate = wafaatHijriDate;
    }

    public String getWafaatHijriDate() {
        return wafaatHijriDate;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Multiplies the seconds by 1000 because SimpleDateFormat treats a Number as milliseconds;
     * with a UTC default time zone, 86400 becomes 86400000 ms and formats as "02-01-1970".
     */
    public static String getTimeInFormat(long timestamp) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(timestamp * 1000);
    }

    /**
     * Calendar numbers days 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array;
     * timestamp 0 in UTC is day 5, index 4, "Thursday".
     */
    public static String getDay(long timestamp) {

        String[] days = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp * 1000));
        return days[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * An age of -1 shows "N/A"; any other value is shown as text.
     */
    public static void setAgeData(TextView textView, int age) {
        if (age != -1) {
            // Appending "" turns the int into a String, since TextView.setText(int) would instead
            // look the number up as a resource id.
            textView.setText(age + "");
        } else {
            textView.setText("N/A");
        }
    }

}
