/*
 * Gson model of a scan reply. The offer reuses GetOffersResponse.Offer, so both replies parse the
 * same offer keys. When the reply has no offer key, getOffer returns null.
 */
package com.zenvinix.mohd.galiakotapp.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to MerchantOffer/ScanCode. On status 200 it carries the redeemed offer.
 */
public class ScanCodeResponse {
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("offer")
    @Expose
    private GetOffersResponse.Offer offer;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public GetOffersResponse.Offer getOffer() {
        return offer;
    }
}
