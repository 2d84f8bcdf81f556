/*
 * Stores in Realm a bundle of three lists (Categories, Months and DocFiles) plus an error flag.
 * Its setters return the object, so all the parts can be set in one chain.
 */
package com.zenvinix.mohd.galiakotapp.models.docModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DocumentModel extends RealmObject {
    public static final String CATEGORIES = "categories";
    public static final String MONTHS = "months";
    public static final String DOC_FILES = "docFiles";
    public static final String IS_ERROR = "isError";

    @PrimaryKey
    private int id;

    private RealmList<Categories> categories;
    private RealmList<Months> months;
    private RealmList<DocFiles> docFiles;
    /**
     * This is false until setIsError is called.
     */
    private boolean isError;

    /**
     * The primary key is fixed at 1 for every instance, so only one DocumentModel can be stored.
     * An insert-or-update swaps in the newest bundle rather than adding rows.
     */
    public DocumentModel() {
        this.id = 1;
    }

    public DocumentModel setCategories(RealmList<Categories> categories) {
        this.categories = categories;
        return this;
    }

    public RealmList<Categories> getCategories() {
        return categories;
    }

    public DocumentModel setMonths(RealmList<Months> months) {
        this.months = months;
        return this;
    }

    public RealmList<Months> getMonths() {
        return months;
    }

    public DocumentModel setDocFiles(RealmList<DocFiles> docFiles) {
        this.docFiles = docFiles;
        return this;
    }

    public RealmList<DocFiles> getDocFiles() {
        return docFiles;
    }

    public DocumentModel setIsError(boolean isError) {
        this.isError = isError;
        return this;
    }

    public boolean getIsError() {
        return isError;
    }
}
