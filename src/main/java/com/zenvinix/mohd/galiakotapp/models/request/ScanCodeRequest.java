/*
 * Holds an offer code, user name and email that Gson maps to the JSON keys offerCode, userName and
 * email. @Expose keeps each field in the JSON when Gson is built to skip fields lacking that
 * annotation. Values come from the constructor and can be replaced one by one through the setters.
 */
package com.zenvinix.mohd.galiakotapp.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScanCodeRequest {
    @SerializedName("offerCode")
    @Expose
    private String offerCode;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("email")
    @Expose
    private String email;

    public ScanCodeRequest(String offerCode, String userName, String email) {
        this.offerCode = offerCode;
        this.userName = userName;
        this.email = email;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
