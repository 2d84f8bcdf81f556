/*
 * Stores in Realm a month entry with a unique int id, a name, a color code string and an image
 * path.
 */
package com.zenvinix.mohd.galiakotapp.models.docModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Months extends RealmObject {
    public static final String ID = "id";
    public static final String MONTH_NAME = "monthName";
    /**
     * The constants hold the exact field names for string-based Realm queries; COLOR_CODE maps to
     * monthColorCode.
     */
    public static final String COLOR_CODE = "monthColorCode";
    public static final String IMAGE_PATH = "imagePath";

    public String getMonthColorCode() {
        return monthColorCode;
    }

    /**
     * Unlike setId and setMonthName, this setter and setImagePath return void, so they cannot be
     * placed inside a chain of calls.
     */
    public void setMonthColorCode(String monthColorCode) {
        this.monthColorCode = monthColorCode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * This is the primary key, so a second Months with an existing id cannot be stored alongside
     * the first.
     */
    @PrimaryKey
    private int id;

    private String monthName;
    private String monthColorCode;
    private String imagePath;

    public Months() {
    }

    public Months setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public Months setMonthName(String monthName) {
        this.monthName = monthName;
        return this;
    }

    public String getMonthName() {
        return monthName;
    }
}
