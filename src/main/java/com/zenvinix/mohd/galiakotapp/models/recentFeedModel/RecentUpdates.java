/*
 * Describes one feed entry persisted by Realm and keyed by an integer id. It holds text fields, a
 * long postedTimeOnApp value, and RealmLists that link to Images and Videos rows. RecentFeedModel
 * rows hold these entries in their recentUpdates list. An entry can also be queried directly
 * through the field-name constants, because each constant's string matches a field.
 */
package com.zenvinix.mohd.galiakotapp.models.recentFeedModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted feed entry.
 */
public class RecentUpdates extends RealmObject {

    public static final String ID = "id";
    public static final String CONTENT_TYPE_I_D = "contentTypeID";
    public static final String TITLE = "title";
    public static final String IMAGES = "images";
    public static final String DESCRIPTION = "description";
    public static final String THUMBNAIL_IMAGE_U_R_L = "thumbnailImageURL";
    public static final String FLICKR_ALBUM_I_D = "flickrAlbumID";
    public static final String VIDEOS = "videos";
    /**
     * The constant's name differs from the field it names: its value is "postedTimeOnApp", and
     * that string is what Realm resolves.
     */
    public static final String CONTENT_UPLOADED_TIME = "postedTimeOnApp";


    /**
     * Realm allows only one entry per id, so a second entry with the same id either fails or
     * replaces the first, depending on the insert call used. An id that is never set defaults to
     * 0.
     */
    @PrimaryKey
    private int id;
    private String contentTypeID;
    private String title;
    /**
     * A RealmList holds links, not copies: the Images rows live in their own table. Removing an
     * item from this list drops only the link and leaves that row in the database.
     */
    private RealmList<Images> images;
    private String description;
    private String thumbnailImageURL;

    private long postedTimeOnApp;

    private String flickrAlbumID;

    private RealmList<Videos> videos;

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The id
     */
    public int getId() {
        return id;
    }

    /**
     * 
     * @param contentTypeID
     *     The contentTypeID
     */
    public void setContentTypeID(String contentTypeID) {
        this.contentTypeID = contentTypeID;
    }

    /**
     * 
     * @return
     *     The contentTypeID
     */
    public String getContentTypeID() {
        return contentTypeID;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param images
     *     The images
     */
    public void setImages(RealmList<Images> images) {
        // On an unmanaged instance that was never given a list, getImages returns null, so callers
        // should not assume a list is present.
        this.images = images;
    }

    /**
     * 
     * @return
     *     The images
     */
    public RealmList<Images> getImages() {
        return images;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param thumbnailImageURL
     *     The thumbnailImageURL
     */
    public void setThumbnailImageURL(String thumbnailImageURL) {
        this.thumbnailImageURL = thumbnailImageURL;
    }

    /**
     * 
     * @return
     *     The thumbnailImageURL
     */
    public String getThumbnailImageURL() {
        return thumbnailImageURL;
    }

    /**
     *
     * @param flickrAlbumID
     *     The flickrAlbumID
     */
    public void setFlickrAlbumID(String flickrAlbumID) {
        this.flickrAlbumID = flickrAlbumID;
    }

    /**
     *
     * @return
     *     The flickrAlbumID
     */
    public String getFlickrAlbumID() {
        return flickrAlbumID;
    }

    /**
     * Like images, videos holds links to Videos rows and stays null on an unmanaged instance until
     * setVideos is called.
     */
    public RealmList<Videos> getVideos() {
        return videos;
    }

    public void setVideos(RealmList<Videos> videos) {
        this.videos = videos;
    }

    public long getPostedTimeOnApp() {
        return postedTimeOnApp;
    }

    public void setPostedTimeOnApp(long postedTimeOnApp) {
        this.postedTimeOnApp = postedTimeOnApp;
    }
}
