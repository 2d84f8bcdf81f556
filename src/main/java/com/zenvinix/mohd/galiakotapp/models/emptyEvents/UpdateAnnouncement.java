package com.zenvinix.mohd.galiakotapp.models.emptyEvents;

public class UpdateAnnouncement {

    boolean announcement;

    /**
     * Accessors are named isB and setB, not after the announcement field.
     */
    public boolean isB() {
        return announcement;
    }

    public void setB(boolean announcement) {
        this.announcement = announcement;
    }

    public UpdateAnnouncement(boolean announcement) {
        setB(announcement);
    }
}
