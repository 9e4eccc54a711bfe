/*
 * A plain holder of eight strings, each with a getter and a setter; setters store values without
 * checks and getters return them unchanged.
 */
package models;

/**
 * One notification as the notifications list shows it; every field is empty by default rather than null.
 */
public class NotificationsGetSet {
    String userId = "";
    String userFullName = "";
    String userImage = "";
    /**
     * notiType and notiClickType are independent strings; setting one leaves the other as it was.
     */
    String notiType = "";
    String notiMsg = "";
    /**
     * The time is kept as text and is not parsed here.
     */
    String notiTime = "";
    String notiClickType = "";
    /**
     * notiId is separate from userId; both default to empty.
     */
    String notiId = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getNotiType() {
        return notiType;
    }

    public void setNotiType(String notiType) {
        this.notiType = notiType;
    }

    public String getNotiMsg() {
        return notiMsg;
    }

    public void setNotiMsg(String notiMsg) {
        this.notiMsg = notiMsg;
    }

    public String getNotiTime() {
        return notiTime;
    }

    public void setNotiTime(String notiTime) {
        this.notiTime = notiTime;
    }

    public String getNotiClickType() {
        return notiClickType;
    }

    public void setNotiClickType(String notiClickType) {
        this.notiClickType = notiClickType;
    }

    public String getNotiId() {
        return notiId;
    }

    public void setNotiId(String notiId) {
        this.notiId = notiId;
    }
}
