/*
 * One cell of the month grid built by Calender.getHijriCalender. Padding cells have only their two
 * day strings set, both to "". Real days also get the Hijri date as unpadded "day/month/year", the
 * Gregorian date as "dd/MM/yyyy", local-midnight millis, and a list joining that day's Gregorian
 * and Hijri reminders, which is empty when there are none.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import java.util.List;

public class CalenderDetails {
    /**
     * Written in Arabic-Indic digits; this is the text shown in the cell.
     */
    String hijriDay;
    String gregorianDay;
    String hijriDate;
    String gregorianDate;
    long gregorianMilliseconds;
    List<EventsDetailsModel> eventsDetails;

    public String getHijriDay() {
        return hijriDay;
    }

    public void setHijriDay(String hijriDay) {
        this.hijriDay = hijriDay;
    }

    public String getGregorianDay() {
        return gregorianDay;
    }

    public void setGregorianDay(String gregorianDay) {
        this.gregorianDay = gregorianDay;
    }

    public String getHijriDate() {
        return hijriDate;
    }

    public void setHijriDate(String hijriDate) {
        this.hijriDate = hijriDate;
    }

    public String getGregorianDate() {
        return gregorianDate;
    }

    public void setGregorianDate(String gregorianDate) {
        this.gregorianDate = gregorianDate;
    }

    public long getGregorianMilliseconds() {
        return gregorianMilliseconds;
    }

    public void setGregorianMilliseconds(long gregorianMilliseconds) {
        this.gregorianMilliseconds = gregorianMilliseconds;
    }

    public List<EventsDetailsModel> getEventsDetails() {
        return eventsDetails;
    }

    public void setEventsDetails(List<EventsDetailsModel> eventsDetails) {
        this.eventsDetails = eventsDetails;
    }
}
