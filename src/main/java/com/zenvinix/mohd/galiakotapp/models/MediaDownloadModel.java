/*
 * Stores one Realm record per media name, with an int status and a long id kept beside it.
 */
package com.zenvinix.mohd.galiakotapp.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MediaDownloadModel extends RealmObject {
    /**
     * These values match the field names below. Queries built from them only follow a field rename
     * if the constant is updated too.
     */
    public static final String MEDIA_NAME = "mediaName";
    public static final String MEDIA_STATUS = "mediaDownloadStatus";
    public static final String MEDIA_DOWNLOAD_ID = "mediaDownloadID";


    /**
     * The name is the primary key, so there is at most one row per name. Saving another object
     * with an existing name through an insert-or-update call overwrites that row.
     */
    @PrimaryKey
    String mediaName;
    int mediaDownloadStatus;
    long mediaDownloadID;

    public MediaDownloadModel() {
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public int getMediaDownloadStatus() {
        return mediaDownloadStatus;
    }

    public void setMediaDownloadStatus(int mediaDownloadStatus) {
        this.mediaDownloadStatus = mediaDownloadStatus;
    }

    public long getMediaDownloadID() {
        return mediaDownloadID;
    }

    public void setMediaDownloadID(long mediaDownloadID) {
        this.mediaDownloadID = mediaDownloadID;
    }
}
