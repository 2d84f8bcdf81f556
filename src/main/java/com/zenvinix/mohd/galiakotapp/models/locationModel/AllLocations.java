/*
 * Stores an id and a name as a Realm row; without a primary key, Realm allows several rows with
 * the same id.
 */
package com.zenvinix.mohd.galiakotapp.models.locationModel;

import io.realm.RealmObject;

public class AllLocations extends RealmObject {

    /**
     * These constants equal the field names so that Realm queries can refer to the fields by
     * string.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    private int id;
    private String name;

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
}
