/*
 * Holds a few app settings as strings. Each one has a default that stays in place until its setter
 * replaces it, and nothing is validated on the way in.
 */
package com.zenvinix.mohd.galiakotapp.models;

public class AppConfig {
    /**
     * The flags are free-form strings, not booleans. Whatever text a setter receives is stored as
     * it is, so callers must compare the exact spelling.
     */
    String showLiveScore = "yes";
    String checkApproval = "no";
    String showOffers = "no";
    String liveUrl = "AvqAjCuQZEI";
    String showMatchStatus="NO";

    public String getShowMatchStatus() {
        return showMatchStatus;
    }

    public void setShowMatchStatus(String showMatchStatus) {
        this.showMatchStatus = showMatchStatus;
    }

    public String getShowLiveScore() {
        return showLiveScore;
    }

    public void setShowLiveScore(String showLiveScore) {
        this.showLiveScore = showLiveScore;
    }

    public String getCheckApproval() {
        return checkApproval;
    }

    public void setCheckApproval(String checkApproval) {
        this.checkApproval = checkApproval;
    }

    public String getShowOffers() {
        return showOffers;
    }

    public void setShowOffers(String showOffers) {
        this.showOffers = showOffers;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }
}
