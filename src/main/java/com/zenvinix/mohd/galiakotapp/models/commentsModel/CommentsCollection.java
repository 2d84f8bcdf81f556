/*
 * Wraps a single list of CommentModel objects behind a getter and setter. The list stays null
 * until the setter is called.
 */
package com.zenvinix.mohd.galiakotapp.models.commentsModel;

import java.util.ArrayList;

public class CommentsCollection {

    ArrayList<CommentModel> arrayList;

    public CommentsCollection() {
    }

    public ArrayList<CommentModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<CommentModel> arrayList) {
        this.arrayList = arrayList;
    }
}
