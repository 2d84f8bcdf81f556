/*
 * Maps a Gson object onto the list found under the JSON key latestAppVersion.
 */
package com.zenvinix.mohd.galiakotapp.models.appVersionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppVersionModel {

    @SerializedName("latestAppVersion")
    @Expose
    private List<LatestAppVersion> latestAppVersion = new ArrayList<>();

    /**
     * 
     * @return
     *     The latestAppVersion
     */
    public List<LatestAppVersion> getLatestAppVersion() {
        return latestAppVersion;
    }

    /**
     * 
     * @param latestAppVersion
     *     The latestAppVersion
     */
    public void setLatestAppVersion(List<LatestAppVersion> latestAppVersion) {
        this.latestAppVersion = latestAppVersion;
    }

}
