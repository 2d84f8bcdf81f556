package com.zenvinix.mohd.galiakotapp.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to MerchantOffer/AuthenticateMerchant. It is also kept as JSON in prefs "temp_user" and
 * "per_user", so the merchant's user name survives restarts.
 */
public class AuthenticateMerchantResponse {
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("merchant")
    @Expose
    private Merchant merchant;

    public int getStatusCode() {
        return statusCode;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public static class Merchant {
        @SerializedName("userName")
        @Expose
        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}
