/*
 * Carries three strings given to the full constructor. The no-arg constructor leaves all three
 * null, and the class offers no accessors.
 */
package com.zenvinix.mohd.galiakotapp.models;

public class RegisterUser {
    private String systemUserID;
    private String gcM_RegID;
    private String deviceName;

    public RegisterUser(){

    }

    public RegisterUser(String systemUserID, String gcM_RegID, String deviceName) {
        this.systemUserID = systemUserID;
        this.gcM_RegID = gcM_RegID;
        this.deviceName = deviceName;
    }
}
