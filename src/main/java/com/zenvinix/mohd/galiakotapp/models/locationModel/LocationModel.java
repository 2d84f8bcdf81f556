/*
 * Holds the list of AllLocations under one Realm object whose constructor sets id to 1.
 */
package com.zenvinix.mohd.galiakotapp.models.locationModel;

import io.realm.RealmList;
import io.realm.RealmObject;

public class LocationModel extends RealmObject {

    /**
     * This constant matches the list field's name, so a Realm query can use it as a string.
     */
    public static final String ALL_LOCATIONS = "allLocations";

    private int id;
    private RealmList<AllLocations> allLocations;

    public LocationModel(){
        setId(1);
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAllLocations(RealmList<AllLocations> allLocations) {
        this.allLocations = allLocations;
    }

    public RealmList<AllLocations> getAllLocations() {
        return allLocations;
    }

}
