/*
 * Holds one image's identifier, name and four URL strings as a Realm-persisted row, reached
 * through a feed entry's images list. The public string constants spell each field's name, so
 * queries and sorts can refer to fields without typing the names by hand. The getters and setters
 * pass values straight through with no checks, so any field may stay null.
 */
package com.zenvinix.mohd.galiakotapp.models.recentFeedModel;

import io.realm.RealmObject;

public class Images extends RealmObject {

    /**
     * Realm resolves fields by name, so each constant's value must match its field's spelling
     * exactly. Renaming a field without updating its constant makes name-based lookups fail at run
     * time, not at compile time.
     */
    public static final String IMAGE_I_D = "imageID";
    public static final String IMAGE_NAME = "imageName";
    public static final String LARGE_IMAGE_U_R_L = "largeImageURL";
    public static final String SMALL_IMAGE_U_R_L = "smallImageURL";
    public static final String SQUARE_IMAGE_U_R_L = "squareImageURL";
    public static final String THUMB_NAIL_IMAGE_U_R_L = "thumbNailImageURL";

    private String imageID;
    private String imageName;
    private String largeImageURL;
    private String smallImageURL;
    private String squareImageURL;
    private String thumbNailImageURL;

    /**
     * 
     * @param imageID
     *     The imageID
     */
    public void setImageID(String imageID) {
        // On a Realm-managed instance, this setter and every other setter here write straight to
        // the database, so they must run inside a write transaction.
        this.imageID = imageID;
    }

    /**
     * 
     * @return
     *     The imageID
     */
    public String getImageID() {
        return imageID;
    }

    /**
     * 
     * @param imageName
     *     The imageName
     */
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * 
     * @return
     *     The imageName
     */
    public String getImageName() {
        return imageName;
    }

    /**
     * 
     * @param largeImageURL
     *     The largeImageURL
     */
    public void setLargeImageURL(String largeImageURL) {
        this.largeImageURL = largeImageURL;
    }

    /**
     * 
     * @return
     *     The largeImageURL
     */
    public String getLargeImageURL() {
        return largeImageURL;
    }

    /**
     * 
     * @param smallImageURL
     *     The smallImageURL
     */
    public void setSmallImageURL(String smallImageURL) {
        this.smallImageURL = smallImageURL;
    }

    /**
     * 
     * @return
     *     The smallImageURL
     */
    public String getSmallImageURL() {
        return smallImageURL;
    }

    /**
     * 
     * @param squareImageURL
     *     The squareImageURL
     */
    public void setSquareImageURL(String squareImageURL) {
        this.squareImageURL = squareImageURL;
    }

    /**
     * 
     * @return
     *     The squareImageURL
     */
    public String getSquareImageURL() {
        return squareImageURL;
    }

    /**
     * 
     * @param thumbNailImageURL
     *     The thumbNailImageURL
     */
    public void setThumbNailImageURL(String thumbNailImageURL) {
        this.thumbNailImageURL = thumbNailImageURL;
    }

    /**
     * 
     * @return
     *     The thumbNailImageURL
     */
    public String getThumbNailImageURL() {
        return thumbNailImageURL;
    }

}
