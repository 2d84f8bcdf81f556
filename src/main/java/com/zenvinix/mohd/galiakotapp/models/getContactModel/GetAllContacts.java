/*
 * Holds the "contacts" array that Gson maps from JSON; the field starts as an empty ArrayList, so
 * a missing key leaves an empty list rather than null.
 */
package com.zenvinix.mohd.galiakotapp.models.getContactModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAllContacts {
    @SerializedName("contacts")
    @Expose
    private List<Contact> contacts = new ArrayList<>();

    public List<Contact> getConatcts() {
        return contacts;
    }

    public void setConatcts(List<Contact> contacts) {
        this.contacts = contacts;
    }
}
