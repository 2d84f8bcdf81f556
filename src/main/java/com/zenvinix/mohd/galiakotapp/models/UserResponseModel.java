/*
 * Gson sets isError from the reply; a reply without that key leaves it false.
 */
package com.zenvinix.mohd.galiakotapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the UsersRegistration call.
 */
public class UserResponseModel {
    @SerializedName("isError")
    @Expose
    private boolean isError;

    public boolean getIsError() {
        return isError;
    }
}
