/*
 * Holds a single name value, read and written through a getter and setter.
 */
package com.zenvinix.mohd.galiakotapp.models.sports;

public class Playing11Model {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
