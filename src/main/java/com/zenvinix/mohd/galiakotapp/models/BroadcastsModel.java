/*
 * Stores one Realm record with an int id, a title, a description and a long time value, read and
 * written through plain accessors.
 */
package com.zenvinix.mohd.galiakotapp.models;

import io.realm.RealmObject;

public class BroadcastsModel extends RealmObject {
    private int id;
    private String title;
    private String description;
    private long time;

    /**
     * Each constant equals its field's name and is used in string-based Realm queries. If a field
     * is renamed, its constant must change too or those queries break.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String TIME = "time";

    public BroadcastsModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
