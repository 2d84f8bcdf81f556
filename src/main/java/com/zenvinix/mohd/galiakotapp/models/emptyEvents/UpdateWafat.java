/*
 * Wraps one boolean flag, set by the constructor and changeable afterwards through setWafat.
 */
package com.zenvinix.mohd.galiakotapp.models.emptyEvents;

public class UpdateWafat {

    boolean wafat;

    public boolean isWafat() {
        return wafat;
    }

    public void setWafat(boolean wafat) {
        this.wafat = wafat;
    }

    public UpdateWafat(boolean wafat) {
        setWafat(wafat);
    }
}
