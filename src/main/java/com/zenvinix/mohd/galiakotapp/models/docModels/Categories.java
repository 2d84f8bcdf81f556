/*
 * Stores in Realm a category with a unique int id and a name. Both setters return the object, so
 * calls can be chained.
 */
package com.zenvinix.mohd.galiakotapp.models.docModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Categories extends RealmObject {
    public static final String ID = "id";
    public static final String CATEGORY_NAME = "categoryName";

    /**
     * This is the primary key, so two Categories with the same id cannot both be stored.
     */
    @PrimaryKey
    private int id;

    private String categoryName;

    public Categories() {
    }

    public Categories setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public Categories setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
