/*
 * Holds one date as twelve strings: an English and an Arabic form each of the date, day, month
 * number, month name, year and weekday. Values go in through setters and come out through getters,
 * or through get with an int key. get is a switch that forwards to the matching getter, so it
 * returns whatever was set, including null for a field never set. It returns the empty string only
 * for a key outside 0–11.
 */
package com.zenvinix.mohd.galiakotapp.calender;

public class BohraCalenderResponse {
    /**
     * Fields are package-private and start as null; only the setters fill them.
     */
    String dateInArabic;
    String dateInEnglish;
    String dayInEnglish;
    String dayInArabic;
    String monthNumberInEnglish;
    String monthNumberInArabic;
    String monthNameInEnglish;
    String monthNameInArabic;
    String yearInEnglish;
    String yearInArabic;
    String weekDayInEnglish;
    String weekDayInArabic;

    /**
     * Index keys for get. These are instance fields, so reading them needs an object.
     */
    public final int DATE_IN_ARABIC = 0, DATE_IN_ENGLISH = 1, DAY_IN_ARABIC = 2, DAY_IN_ENGLISH = 3, MONTH_NUMBER_IN_ARABIC = 4, MONTH_NUMBER_IN_ENGLISH = 5, MONTH_NAME_IN_ARABIC = 6, MONTH_NAME_IN_ENGLISH = 7, YEAR_IN_ARABIC = 8, YEAR_IN_ENGLISH = 9, WEEK_DAY_IN_ARABIC = 10, WEEK_DAY_IN_ENGLISH = 11;

    /**
     * Returns the field chosen by key, one of the constants above.
     */
    public String get(int key) {
        // Each key constant is a final int set from a literal, which makes it a constant variable,
        // so the switch can use it as a case label even though it is an instance field. Keys put
        // the Arabic form on even numbers and the English form on odd ones, the reverse of the
        // field order for several pairs. For example, get(5) returns monthNumberInEnglish and
        // get(10) returns weekDayInArabic.
        switch (key) {
            case DATE_IN_ARABIC:
                return this.getDateInArabic();
            case DATE_IN_ENGLISH:
                return this.getDateInEnglish();
            case DAY_IN_ARABIC:
                return this.getDayInArabic();
            case DAY_IN_ENGLISH:
                return this.getDayInEnglish();
            case MONTH_NUMBER_IN_ARABIC:
                return this.getMonthNumberInArabic();
            case MONTH_NUMBER_IN_ENGLISH:
                return this.getMonthNumberInEnglish();
            case MONTH_NAME_IN_ARABIC:
                return this.getMonthNameInArabic();
            case MONTH_NAME_IN_ENGLISH:
                return this.getMonthNameInEnglish();
            case YEAR_IN_ARABIC:
                return this.getYearInArabic();
            case YEAR_IN_ENGLISH:
                return this.getYearInEnglish();
            case WEEK_DAY_IN_ARABIC:
                return this.getWeekDayInArabic();
            case WEEK_DAY_IN_ENGLISH:
                return this.getWeekDayInEnglish();
            // Any other key, such as -1 or 12, lands here, and callers cannot tell this empty
            // string apart from a field that was set to "".
            default:
                return "";
        }
    }

    /**
     * Plain accessor pairs follow; none copies, trims or validates its value.
     */
    public String getDateInArabic() {
        return dateInArabic;
    }

    public void setDateInArabic(String dateInArabic) {
        this.dateInArabic = dateInArabic;
    }

    public String getDateInEnglish() {
        return dateInEnglish;
    }

    public void setDateInEnglish(String dateInEnglish) {
        this.dateInEnglish = dateInEnglish;
    }

    public String getDayInEnglish() {
        return dayInEnglish;
    }

    public void setDayInEnglish(String dayInEnglish) {
        this.dayInEnglish = dayInEnglish;
    }

    public String getDayInArabic() {
        return dayInArabic;
    }

    public void setDayInArabic(String dayInArabic) {
        this.dayInArabic = dayInArabic;
    }

    public String getMonthNumberInEnglish() {
        return monthNumberInEnglish;
    }

    public void setMonthNumberInEnglish(String monthNumberInEnglish) {
        this.monthNumberInEnglish = monthNumberInEnglish;
    }

    public String getMonthNumberInArabic() {
        return monthNumberInArabic;
    }

    public void setMonthNumberInArabic(String monthNumberInArabic) {
        this.monthNumberInArabic = monthNumberInArabic;
    }

    public String getMonthNameInEnglish() {
        return monthNameInEnglish;
    }

    public void setMonthNameInEnglish(String monthNameInEnglish) {
        this.monthNameInEnglish = monthNameInEnglish;
    }

    public String getMonthNameInArabic() {
        return monthNameInArabic;
    }

    public void setMonthNameInArabic(String monthNameInArabic) {
        this.monthNameInArabic = monthNameInArabic;
    }

    public String getYearInEnglish() {
        return yearInEnglish;
    }

    public void setYearInEnglish(String yearInEnglish) {
        this.yearInEnglish = yearInEnglish;
    }

    public String getYearInArabic() {
        return yearInArabic;
    }

    public void setYearInArabic(String yearInArabic) {
        this.yearInArabic = yearInArabic;
    }

    public String getWeekDayInEnglish() {
        return weekDayInEnglish;
    }

    public void setWeekDayInEnglish(String weekDayInEnglish) {
        this.weekDayInEnglish = weekDayInEnglish;
    }

    public String getWeekDayInArabic() {
        return weekDayInArabic;
    }

    public void setWeekDayInArabic(String weekDayInArabic) {
        this.weekDayInArabic = weekDayInArabic;
    }
}
