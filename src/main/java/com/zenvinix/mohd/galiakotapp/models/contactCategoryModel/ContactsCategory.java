/*
 * Stores in Realm a category with an int primary key, a name, a description and an image URL
 * string, exposed through plain accessors.
 */
package com.zenvinix.mohd.galiakotapp.models.contactCategoryModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContactsCategory extends RealmObject {

    /**
     * Each constant's value is the matching field name, for building Realm queries by string.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String IMAGE_U_R_L = "imageURL";

    /**
     * The id is unique per row. Saving another object with the same id either replaces the stored
     * one or clashes with it, depending on the insert call used.
     */
    @PrimaryKey
    private int id;

    private String name;
    private String description;
    private String imageURL;

    public ContactsCategory() {
    }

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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getImageURL() {
        return imageURL;
    }
}
