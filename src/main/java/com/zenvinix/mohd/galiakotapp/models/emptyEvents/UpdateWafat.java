package com.zenvinix.mohd.galiakotapp.models.emptyEvents;

public class UpdateWafat {

    boolean wafat;

    /**
     * Accessors are named isB and setB, not after the wafat field.
     */
    public boolean isB() {
        return wafat;
    }

    public void setB(boolean wafat) {
        this.wafat = wafat;
    }

    public UpdateWafat(boolean wafat) {
        setB(wafat);
    }
}
