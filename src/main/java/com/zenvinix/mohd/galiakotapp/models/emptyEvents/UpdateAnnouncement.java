/*
 * Wraps a single boolean flag that is set at construction and can still be changed later through
 * the setter.
 */
package com.zenvinix.mohd.galiakotapp.models.emptyEvents;

public class UpdateAnnouncement {

    boolean announcement;

    public boolean isAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(boolean announcement) {
        this.announcement = announcement;
    }

    public UpdateAnnouncement(boolean announcement) {
        setAnnouncement(announcement);
    }
}
