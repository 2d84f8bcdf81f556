package com.zenvinix.mohd.galiakotapp.calender;

/**
 * A personal yearly event. A Hijri event repeats on hijriDayMonth ("d/m", no padding); a
 * Gregorian one on gregorianDayMonth ("dd/MM"). The id is also the alarm's request code. Stored
 * as Gson JSON in the alarm extra, in prefs "events" and in Firebase "EVENTS".
 */
public class EventsDetailsModel {
    int id;
    String tittle;
    String category;
    boolean hijri;
    String hijriDayMonth;
    String gregorianDayMonth;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isHijri() {
        return hijri;
    }

    public void setHijri(boolean hijri) {
        this.hijri = hijri;
    }

    public String getHijriDayMonth() {
        return hijriDayMonth;
    }

    public void setHijriDayMonth(String hijriDayMonth) {
        this.hijriDayMonth = hijriDayMonth;
    }

    public String getGregorianDayMonth() {
        return gregorianDayMonth;
    }

    public void setGregorianDayMonth(String gregorianDayMonth) {
        this.gregorianDayMonth = gregorianDayMonth;
    }
}
