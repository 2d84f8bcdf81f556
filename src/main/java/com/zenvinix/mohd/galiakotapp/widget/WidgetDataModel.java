/*
 * Holds the widget's next timing: its time in epoch millis and an int type, which is the timing's
 * position in the day's stored list.
 */
package com.zenvinix.mohd.galiakotapp.widget;

public class WidgetDataModel {
    int type;
    long time;

    public String getType() {
        // Maps positions 0 to 8 to labels; any other value gives an empty string.
        switch (type){
            case 0:
                return "Nisful layl";
            case 1:
                return "Nisful layl end";
            case 2:
                return "Sihori";
            case 3:
                return "Fajr";
            case 4:
                return "Fajr end";
            case 5:
                return "Zawaal";
            case 6:
                return "Zuhr end";
            case 7:
                return "Asr";
            case 8:
                return "Maghrib";
        }
        return "";
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
