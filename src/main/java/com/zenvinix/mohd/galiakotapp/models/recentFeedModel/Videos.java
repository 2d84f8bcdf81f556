/*
 * Keeps one video's name, URL, thumbnail URL and a long size as a Realm row, reached through a
 * feed entry's videos list. It also carries field-name constants for name-based queries and has
 * plain getters and setters.
 */
package com.zenvinix.mohd.galiakotapp.models.recentFeedModel;

import io.realm.RealmObject;

public class Videos extends RealmObject {

    public static final String VIDEO_NAME = "videoName";
    public static final String VIDEO_U_R_L = "videoURL";
    public static final String VIDEO_THUMBNAIL_U_R_L = "videoThumbnailURL";
    /**
     * Like the other constants, this string must match the field name exactly, because Realm
     * resolves it by name at run time.
     */
    public static final String VIDEO_SIZE = "videoSize";

    private String videoName;
    private String videoURL;
    private String videoThumbnailURL;

    /**
     * As a primitive long, this field cannot be null, so a size that was never set reads as 0 and
     * cannot be told apart from a real zero.
     */
    private long videoSize;

    /**
     * 
     * @param videoName
     *     The videoName
     */
    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * 
     * @return
     *     The videoName
     */
    public String getVideoName() {
        return videoName;
    }

    /**
     * 
     * @param videoURL
     *     The videoURL
     */
    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    /**
     * 
     * @return
     *     The videoURL
     */
    public String getVideoURL() {
        return videoURL;
    }

    /**
     * 
     * @param videoThumbnailURL
     *     The videoThumbnailURL
     */
    public void setVideoThumbnailURL(String videoThumbnailURL) {
        this.videoThumbnailURL = videoThumbnailURL;
    }

    /**
     * 
     * @return
     *     The videoThumbnailURL
     */
    public String getVideoThumbnailURL() {
        return videoThumbnailURL;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoSize() {
        return videoSize;
    }
}
