/*
 * Holds eleven named day-time values as plain strings, in a class that is not a Realm object. The
 * strings are stored exactly as given, with no parsing or format check, so their format depends on
 * whoever sets them. Every field stays null until its setter is called.
 */
package com.zenvinix.mohd.galiakotapp.models.namazTimingsModel;

public class NamazTimingModel {

    /**
     * The field names have no serialization annotations, so any name-based mapper such as Gson
     * would read and write these exact underscored names. Renaming a field would change that key.
     */
    private String sihori;
    private String fajr;
    /**
     * These two fields form a start and end pair, but nothing here checks that both are set or
     * that they are in order.
     */
    private String nisful_layl;
    private String nisful_layl_end;
    private String sunrise;
    private String zawaal;
    private String zuhr;
    private String asr;
    private String maghrib;
    private String nine_deg;
    private String nautical_twilight_begin;

    /**
     * The getters return the stored string as it is and give null for any field that was never
     * set.
     */
    public String getSihori() {
        return sihori;
    }

    public String getFajr() {
        return fajr;
    }

    public String getNisful_layl() {
        return nisful_layl;
    }

    public String getNisful_layl_end() {
        return nisful_layl_end;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getZawaal() {
        return zawaal;
    }

    public String getZuhr() {
        return zuhr;
    }

    public String getAsr() {
        return asr;
    }

    public String getMaghrib() {
        return maghrib;
    }

    public String getNine_deg() {
        return nine_deg;
    }

    public String getNautical_twilight_begin() {
        return nautical_twilight_begin;
    }

    /**
     * The setters accept any value, including null or an empty string.
     */
    public void setSihori(String sihori) {
        this.sihori = sihori;
    }

    public void setFajr(String fajr) {
        this.fajr = fajr;
    }

    public void setNisful_layl(String nisful_layl) {
        this.nisful_layl = nisful_layl;
    }

    public void setNisful_layl_end(String nisful_layl_end) {
        this.nisful_layl_end = nisful_layl_end;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setZawaal(String zawaal) {
        this.zawaal = zawaal;
    }

    public void setZuhr(String zuhr) {
        this.zuhr = zuhr;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public void setMaghrib(String maghrib) {
        this.maghrib = maghrib;
    }

    public void setNine_deg(String nine_deg) {
        this.nine_deg = nine_deg;
    }

    public void setNautical_twilight_begin(String nautical_twilight_begin) {
        this.nautical_twilight_begin = nautical_twilight_begin;
    }
}
