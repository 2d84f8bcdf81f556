/*
 * Gson model of the latest published version. Without the keys, versionCode reads 0 and
 * versionName reads null. There are no setters, so only Gson fills them.
 */
package com.zenvinix.mohd.galiakotapp.models.appVersionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LatestAppVersion {

    @SerializedName("versionCode")
    @Expose
    private int versionCode;
    @SerializedName("versionName")
    @Expose
    private String versionName;

    /**
     * 
     * @return
     *     The versionCode
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * 
     * @return
     *     The versionName
     */
    public String getVersionName() {
        return versionName;
    }

}
