/*
 * Stores a feed as one Realm row: a list of RecentUpdates entries plus two integer totals,
 * identified by an integer primary key. Callers fill each field through its setter. Nothing here
 * ties either total to the list's size.
 */
package com.zenvinix.mohd.galiakotapp.models.recentFeedModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RecentFeedModel extends RealmObject {

    public static final String RECENT_UPDATES = "recentUpdates";
    public static final String RU_TOTAL_COUNT = "ruTotalCount";
    /**
     * Its value is "wrTotalCount", which matches the field rather than the constant's own name, so
     * name-based Realm lookups reach the wrTotalCount field.
     */
    public static final String WF_TOTAL_COUNT = "wrTotalCount";

    private RealmList<RecentUpdates> recentUpdates;
    private int ruTotalCount;
    private int wrTotalCount;
    /**
     * An unset key stays 0, so two instances saved without calling setKey share the same primary
     * key and collide in Realm.
     */
    @PrimaryKey
    private int key;


    public void setRuTotalCount(int ruTotalCount) {
        this.ruTotalCount = ruTotalCount;
    }

    public int getRuTotalCount() {
        return ruTotalCount;
    }

    /**
     * 
     * @param recentUpdates
     *     The recentUpdates
     */
    public void setRecentUpdates(RealmList<RecentUpdates> recentUpdates) {
        this.recentUpdates = recentUpdates;
    }

    /**
     * 
     * @return
     *     The recentUpdates
     */
    public RealmList<RecentUpdates> getRecentUpdates() {
        return recentUpdates;
    }

    /**
     * 
     * @return
     *     The key
     */
    public int getKey() {
        return key;
    }

    /**
     *
     * @param key
     *     The key
     */
    public void setKey(int key) {
        this.key = key;
    }

    /**
     * 
     * @return
     *     The wrTotalCount
     */
    public int getWrTotalCount() {
        return wrTotalCount;
    }

    /**
     * 
     * @param wrTotalCount
     *     The wrTotalCount
     */
    public void setWrTotalCount(int wrTotalCount) {
        this.wrTotalCount = wrTotalCount;
    }

}
