/*
 * Body that Gson serializes for merchant authentication, with the keys mobileNumber and userName.
 * Both are set once in the constructor, and nothing here reads them back.
 */
package com.zenvinix.mohd.galiakotapp.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthenticateMerchantRequest {
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("userName")
    @Expose
    private String userName;

    public AuthenticateMerchantRequest(String mobileNumber, String userName) {
        this.mobileNumber = mobileNumber;
        this.userName = userName;
    }

}
