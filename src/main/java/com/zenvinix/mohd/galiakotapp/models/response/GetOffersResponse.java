/*
 * Gson model of the offers reply: a status code, a message and the offer list. The nested Offer is
 * reused as the redeemed offer in ScanCodeResponse, and its public constructor lets code build one
 * outside Gson.
 */
package com.zenvinix.mohd.galiakotapp.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to MerchantOffer/GetOffers: 200 with the offers, or 404 "Offers not found".
 */
public class GetOffersResponse {
    /**
     * An int, so a reply without statusCode reads 0, which is neither 200 nor 404.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as an empty list, so a reply without offers gives an empty list rather than null.
     */
    @SerializedName("offers")
    @Expose
    private List<Offer> offers = new ArrayList<>();

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the field itself, not a copy, so a caller that edits the list edits this response.
     * An explicit "offers": null in the reply replaces the starting empty list, so null is still
     * possible.
     */
    public List<Offer> getOffers() {
        return offers;
    }

    /**
     * One merchant offer. The same fields are cached as text in DatabseHelper's offers table.
     */
    public static class Offer {
        /**
         * Numbers here are boxed, so a missing one stays null. Unboxing it, for example by
         * assigning getOfferId() to an int, throws NullPointerException.
         */
        @SerializedName("offerId")
        @Expose
        private Integer offerId;
        @SerializedName("offerCode")
        @Expose
        private String offerCode;
        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;
        @SerializedName("merchantId")
        @Expose
        private Integer merchantId;
        @SerializedName("shopName")
        @Expose
        private String shopName;
        @SerializedName("userName")
        @Expose
        private String userName;
        @SerializedName("discount")
        @Expose
        private Integer discount;
        @SerializedName("createdOn")
        @Expose
        private String createdOn;
        @SerializedName("offerImage")
        @Expose
        private String offerImage;
        @SerializedName("discountType")
        @Expose
        private String discountType;
        /**
         * Text rather than a number, unlike discount, so parse it before comparing it with an
         * amount.
         */
        @SerializedName("minimumAmount")
        @Expose
        private String minimumAmount;
        @SerializedName("remark")
        @Expose
        private String remark;

        /**
         * Offer has no no-argument constructor, so Gson creates instances without calling this
         * one; it serves only code that builds an offer by hand. Nine of the twelve parameters are
         * Strings, so swapped arguments still compile. Keep the order offerId, offerCode,
         * expiryDate, merchantId, shopName, userName, discount, createdOn, offerImage,
         * discountType, minimumAmount, remark.
         */
        public Offer(Integer offerId, String offerCode, String expiryDate, Integer merchantId, String shopName, String userName,
                     Integer discount, String createdOn, String offerImage, String discountType, String minimumAmount, String remark) {
            this.offerId = offerId;
            this.offerCode = offerCode;
            this.expiryDate = expiryDate;
            this.merchantId = merchantId;
            this.shopName = shopName;
            this.userName = userName;
            this.discount = discount;
            this.createdOn = createdOn;
            this.offerImage = offerImage;
            this.discountType = discountType;
            this.minimumAmount = minimumAmount;
            this.remark = remark;
        }

        public Integer getOfferId() {
            return offerId;
        }

        public String getOfferCode() {
            return offerCode;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public Integer getMerchantId() {
            return merchantId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getUserName() {
            return userName;
        }

        public Integer getDiscount() {
            return discount;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public String getOfferImage() {
            return offerImage;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getMinimumAmount() {
            return minimumAmount;
        }

        public String getRemark() {
            return remark;
        }
    }
}
