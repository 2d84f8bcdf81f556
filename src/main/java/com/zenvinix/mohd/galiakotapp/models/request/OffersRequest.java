/*
 * Carries one email value, set only through the constructor, which Gson maps to the JSON key
 * "email".
 */
package com.zenvinix.mohd.galiakotapp.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffersRequest {
    @SerializedName("email")
    @Expose
    private String email;

    public OffersRequest(String email) {
        this.email = email;
    }

}
