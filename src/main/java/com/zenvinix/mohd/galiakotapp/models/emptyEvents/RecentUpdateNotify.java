/*
 * Pairs a recent-update id with an image URL in one mutable value object.
 */
package com.zenvinix.mohd.galiakotapp.models.emptyEvents;

public class RecentUpdateNotify {

    String mImageUrl;
    int mRecentID;

    public int getmRecentID() {
        return mRecentID;
    }

    public void setmRecentID(int mRecentID) {
        this.mRecentID = mRecentID;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    /**
     * There is no no-argument constructor, so each instance must be given both values when it is
     * created.
     */
    public RecentUpdateNotify(int recentID, String imageUrl) {
        setmImageUrl(imageUrl);
        setmRecentID(recentID);
    }
}
