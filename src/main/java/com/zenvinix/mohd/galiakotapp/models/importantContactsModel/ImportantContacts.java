/*
 * Describes one important contact as a Realm row keyed by id: a name, designation, phone number,
 * image URL, working location and a category given by both name and numeric id. There is no
 * explicit constructor, so Realm uses the implicit public no-argument one.
 */
package com.zenvinix.mohd.galiakotapp.models.importantContactsModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ImportantContacts extends RealmObject {

    /**
     * Each constant equals a field name, so Realm queries and sorts can refer to fields by string;
     * renaming a field means changing its constant too.
     */
    public static final String NAME = "name";
    public static final String DESIGNATION = "designation";
    public static final String CONTACT_NUMBER = "contactNumber";
    public static final String PROFILE_IMAGE_U_R_L = "profileImageURL";
    public static final String WORKING_LOCATION = "workingLocation";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String CATEGORY_I_D = "categoryID";
    public static final String ID = "id";

    /**
     * The primary key must be unique across all stored ImportantContacts, and a contact that is
     * never given an id defaults to 0.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String designation;
    private String contactNumber;
    private String profileImageURL;
    private String workingLocation;
    private String categoryName;
    /**
     * The categoryName and categoryID fields are stored separately and independently, so nothing
     * here keeps them consistent with each other; an unset categoryID reads as 0.
     */
    private int categoryID;

    /**
     * The setters do no validation. On an object that Realm manages, calling them outside a write
     * transaction throws.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDesignation() {
        return designation;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setWorkingLocation(String workingLocation) {
        this.workingLocation = workingLocation;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getWorkingLocation() {
        return workingLocation;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }
}
