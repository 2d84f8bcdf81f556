package com.zenvinix.mohd.galiakotapp.models.commentsModel;

/**
 * One comment on a post, stored in Firebase under SOCIAL/COMMENTS/<feedId>/<millis> with the keys
 * userName, comment and status ("PENDING" until approved, then "APPROVED").
 */
public class CommentModel {
    String userName;
    String comment;
    String status;

    public CommentModel() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
