/*
 * Groups a RealmList of ImportantContacts with two free-form strings in a single Realm row, and
 * the constructor fixes its primary key at 1.
 */
package com.zenvinix.mohd.galiakotapp.models.importantContactsModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ImportantContactData extends RealmObject {

    /**
     * These strings equal the field names below, because Realm queries take field names as
     * strings; renaming a field means updating its constant.
     */
    public static final String IMPORTANT_CONTACTS = "importantContacts";
    public static final String RECENT_UPDATES = "recentUpdates";
    public static final String WAFAAT_RECORDS = "wafaatRecords";

    @PrimaryKey
    private int id;

    /**
     * Once Realm manages the object, this list is live, and any change to it needs an open write
     * transaction.
     */
    private RealmList<ImportantContacts> importantContacts;
    private String recentUpdates;
    private String wafaatRecords;

    /**
     * Every new instance gets id 1, so copyToRealm fails on a second save while
     * copyToRealmOrUpdate replaces the existing row.
     */
    public ImportantContactData(){
        setId(1);
    }

    public void setRecentUpdates(String recentUpdates) {
        this.recentUpdates = recentUpdates;
    }

    public String getRecentUpdates() {
        return recentUpdates;
    }

    public void setWafaatRecords(String wafaatRecords) {
        this.wafaatRecords = wafaatRecords;
    }

    public String getWafaatRecords() {
        return wafaatRecords;
    }

    public void setImportantContacts(RealmList<ImportantContacts> importantContacts) {
        this.importantContacts = importantContacts;
    }

    public RealmList<ImportantContacts> getImportantContacts() {
        return importantContacts;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
