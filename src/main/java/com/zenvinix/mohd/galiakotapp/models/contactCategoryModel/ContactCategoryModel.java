/*
 * Stores in Realm a list of ContactsCategory rows together with an int count.
 */
package com.zenvinix.mohd.galiakotapp.models.contactCategoryModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContactCategoryModel extends RealmObject {

    /**
     * These values match the field names, for building Realm queries by string.
     */
    public static final String CONTACTS_CATEGORY = "contactsCategory";
    public static final String RU_TOTAL_COUNT = "ruTotalCount";

    @PrimaryKey
    private int id;

    private RealmList<ContactsCategory> contactsCategory;
    private int ruTotalCount;

    /**
     * Every instance gets primary key 1, so the database holds only one such object. An
     * insert-or-update replaces it, while a plain insert of a second one fails on the duplicate
     * key.
     */
    public ContactCategoryModel() {
        this.id = 1;
    }

    public void setContactsCategory(RealmList<ContactsCategory> contactsCategory) {
        this.contactsCategory = contactsCategory;
    }

    public RealmList<ContactsCategory> getContactsCategory() {
        return contactsCategory;
    }

    public void setRuTotalCount(int ruTotalCount) {
        this.ruTotalCount = ruTotalCount;
    }

    public int getRuTotalCount() {
        return ruTotalCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
