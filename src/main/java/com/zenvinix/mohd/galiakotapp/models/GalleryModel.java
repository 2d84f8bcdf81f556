package com.zenvinix.mohd.galiakotapp.models;

/**
 * One image or video of a post, as shown in the gallery grid and the slideshow. Media type 1 is
 * an image and 3 a video; only videos carry a name and a formatted size ("N KB" or "N.NN MB").
 */
public class GalleryModel {
    int mediaType;
    String mediaURL;
    String mediaThumb;
    String mediaName;
    String mediaSize;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public void setMediaURL(String mediaURL) {
        this.mediaURL = mediaURL;
    }

    public String getMediaThumb() {
        return mediaThumb;
    }

    public void setMediaThumb(String mediaThumb) {
        this.mediaThumb = mediaThumb;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(String mediaSize) {
        this.mediaSize = mediaSize;
    }
}
