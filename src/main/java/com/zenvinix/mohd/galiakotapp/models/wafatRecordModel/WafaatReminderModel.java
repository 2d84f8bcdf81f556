package com.zenvinix.mohd.galiakotapp.models.wafatRecordModel;

/**
 * A yearly reminder set for one wafat record: the record's id (as text, the map key in
 * WafaatReminderCollection), its name, the alarm's request code and the record's wafaat date.
 * Stored as Gson JSON in prefs "user_reminder" and in Firebase under WAFATREMINDERS/<uid>.
 */
public class WafaatReminderModel {
    String id;
    String name;
    int reminderId;
    long date;

    public WafaatReminderModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReminderId() {
        return reminderId;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
