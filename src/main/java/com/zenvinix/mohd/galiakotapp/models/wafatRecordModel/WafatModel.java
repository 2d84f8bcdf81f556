/*
 * Realm-stored container for a list of WafaatRecords plus two integer totals. The constants repeat
 * the field names for Realm queries. The no-argument constructor sets the primary key to 1, so
 * saving a new instance with copyToRealmOrUpdate overwrites the same stored row unless setId
 * changes it.
 */
package com.zenvinix.mohd.galiakotapp.models.wafatRecordModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WafatModel extends RealmObject {
    public static final String WAFAAT_RECORDS = "wafaatRecords";
    /**
     * Its value matches the field wrTotalCount, so queries using it reach that field.
     */
    public static final String WF_TOTAL_COUNT = "wrTotalCount";
    public static final String RU_TOTAL_COUNT = "ruTotalCount";


    @PrimaryKey
    private int id;
    private RealmList<WafaatRecords> wafaatRecords;
    private int wrTotalCount;
    private int ruTotalCount;

    public WafatModel() {
        // Fixed id 1 gives all default-built instances one shared primary key.
        id = 1;
    }

    public void setWafaatRecords(RealmList<WafaatRecords> wafaatRecordses) {
        wafaatRecords = wafaatRecordses;
    }

    public RealmList<WafaatRecords> getWafaatRecords() {
        return wafaatRecords;
    }

    public void setRuTotalCount(int ruTotalCount) {
        this.ruTotalCount = ruTotalCount;
    }

    public int getRuTotalCount() {
        return ruTotalCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWrTotalCount() {
        return wrTotalCount;
    }

    public void setWrTotalCount(int wrTotalCount) {
        this.wrTotalCount = wrTotalCount;
    }
}
