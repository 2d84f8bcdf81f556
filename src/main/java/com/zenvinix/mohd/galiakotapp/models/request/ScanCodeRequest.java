package com.zenvinix.mohd.galiakotapp.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScanCodeRequest {
    @SerializedName("offerCode")
    @Expose
    private String systemUserID;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("email")
    @Expose
    private String offerCode;

    /**
     * Arguments are stored in the same order as the fields.
     */
    public ScanCodeRequest(String systemUserID, String userName, String offerCode) {
        this.systemUserID = systemUserID;
        this.userName = userName;
        this.offerCode = offerCode;
    }

    public String getSystemUserID() {
        return systemUserID;
    }

    public void setSystemUserID(String systemUserID) {
        this.systemUserID = systemUserID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }
}
