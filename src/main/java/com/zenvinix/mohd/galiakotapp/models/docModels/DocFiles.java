/*
 * Stores in Realm one document file: a unique int id, a file path and name, an int category id,
 * and month and day values. The month and day values are held twice, as strings in the InArabic
 * fields and as ints in the InEnglish fields. Every setter returns the object itself, so a record
 * can be built in one chained expression such as new
 * DocFiles().setId(3).setFileName(name).setCategoryId(1).
 */
package com.zenvinix.mohd.galiakotapp.models.docModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DocFiles extends RealmObject {
    /**
     * These constants equal the field names below and are used in string-based Realm queries, so
     * renaming a field means changing its matching constant.
     */
    public static final String ID = "id";
    public static final String FILE_PATH = "filePath";
    public static final String FILE_NAME = "fileName";
    public static final String CATEGORY_ID = "categoryId";
    public static final String MONTH_NUM_IN_ARABIC = "monthNumInArabic";
    public static final String MONTH_NUM_IN_ENGLISH = "monthNumInEnglish";
    public static final String MONTH_NAME_IN_ENGLISH = "monthNameInEnglish";
    public static final String MONTH_NAME_IN_ARABIC = "monthNameInArabic";
    public static final String DAY_NUM_IN_ARABIC = "dayNumInArabic";
    public static final String DAY_NUM_IN_ENGLISH = "dayNumInEnglish";

    @PrimaryKey
    private int id;

    private String filePath;
    private String fileName;
    /**
     * This is a plain int, not a link to another RealmObject, so Realm does not check that it
     * matches any stored row.
     */
    private int categoryId;
    /**
     * This is kept as a String, so sorting or comparing on it is textual: "10" sorts before "2".
     * The int field below sorts 2 before 10.
     */
    private String monthNumInArabic;
    /**
     * This is the int form of the month, the one to use for numeric ordering or range filters.
     */
    private int monthNumInEnglish;
    private String monthNameInEnglish;
    private String monthNameInArabic;
    private String dayNumInArabic;
    private int dayNumInEnglish;

    public DocFiles() {
    }

    public DocFiles setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public DocFiles setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public DocFiles setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public DocFiles setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public DocFiles setMonthNumInArabic(String monthNumInArabic) {
        this.monthNumInArabic = monthNumInArabic;
        return this;
    }

    public String getMonthNumInArabic() {
        return monthNumInArabic;
    }

    public DocFiles setMonthNumInEnglish(int monthNumInEnglish) {
        this.monthNumInEnglish = monthNumInEnglish;
        return this;
    }

    public int getMonthNumInEnglish() {
        return monthNumInEnglish;
    }

    public DocFiles setMonthNameInEnglish(String monthNameInEnglish) {
        this.monthNameInEnglish = monthNameInEnglish;
        return this;
    }

    public String getMonthNameInEnglish() {
        return monthNameInEnglish;
    }

    public DocFiles setMonthNameInArabic(String monthNameInArabic) {
        this.monthNameInArabic = monthNameInArabic;
        return this;
    }

    public String getMonthNameInArabic() {
        return monthNameInArabic;
    }

    public DocFiles setDayNumInArabic(String dayNumInArabic) {
        this.dayNumInArabic = dayNumInArabic;
        return this;
    }

    public String getDayNumInArabic() {
        return dayNumInArabic;
    }

    public DocFiles setDayNumInEnglish(int dayNumInEnglish) {
        this.dayNumInEnglish = dayNumInEnglish;
        return this;
    }

    public int getDayNumInEnglish() {
        return dayNumInEnglish;
    }
}
