/*
 * Holds one activity entry as five strings: metaId, postType, userFName, date and metaData, each
 * empty until its setter runs.
 */
package models;

public class UserActivityGetSet {

    String metaId = "";
    String postType = "";
    String userFName = "";
    /**
     * date is kept as a plain string with no parsing or format check, so the getter returns
     * exactly the text the setter received.
     */
    String date = "";
    String metaData = "";

    public String getUserFName() {
        return userFName;
    }

    public void setUserFName(String userFName) {
        this.userFName = userFName;
    }

    public String getDate() {
        return date;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getMetaId() {
        return metaId;
    }

    public void setMetaId(String metaId) {
        this.metaId = metaId;
    }
}
