/*
 * Holds one user's profile and chat details as plain strings, with a getter and setter pair for
 * each field that neither checks nor converts the value. No field is derived from another and no
 * state is shared between objects, so fields can be set in any order, and a fresh object returns
 * an empty string from every getter.
 */
package models;

/**
 * One user as the alumni list, the chat threads and the tag lists show it; every field is empty by default rather than null.
 */
public class UserGetSet {
    /**
     * The fields have package access, so other classes in the models package can read or change
     * them directly without going through the accessors.
     */
    String userId = "";
    String userFname = "";
    String userName = "";
    String userImg = "";
    String userMsg = "";
    String userThread_id = "";
    String userPushType = "";
    String userStatus = "";
    String userBatch = "";
    String userIndustry = "";
    String userLocation = "";
    String userCompany = "";
    String userUniversity = "";
    /**
     * Distance is kept as text. Code that computes with it must parse it first and handle the
     * empty default, which Double.parseDouble rejects with a NumberFormatException.
     */
    String distance = "";
    String lastActivatedMsg = "";
    String lastSentMsg = "";
    String msgDate = "";
    /**
     * The chat count is a string too. An unset count is "", not "0", so callers that show or
     * compare it must treat the empty case themselves.
     */
    String userChatCount = "";
    String userGrpName = "";
    String userCity = "";
    /**
     * Latitude and longitude are stored as the text they were set with. An unset position is two
     * empty strings, not zero coordinates.
     */
    String userLatitude = "";
    String userLongitude = "";
    String designation = "";
    String userprofileDescription = "";

    /**
     * Each getter returns the stored reference. Strings are immutable, so a caller cannot change
     * the field through the returned value.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Each setter stores its argument as given. Passing null replaces the empty default with null,
     * and later getters then return null, so the empty-by-default rule only holds until a setter
     * runs.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserFname() {
        return userFname;
    }

    public void setUserFname(String userFname) {
        this.userFname = userFname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    public String getUserThread_id() {
        return userThread_id;
    }

    public void setUserThread_id(String userThread_id) {
        this.userThread_id = userThread_id;
    }

    public String getUserPushType() {
        return userPushType;
    }

    public void setUserPushType(String userPushType) {
        this.userPushType = userPushType;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserBatch() {
        return userBatch;
    }

    public void setUserBatch(String userBatch) {
        this.userBatch = userBatch;
    }

    public String getUserIndustry() {
        return userIndustry;
    }

    public void setUserIndustry(String userIndustry) {
        this.userIndustry = userIndustry;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public String getUserUniversity() {
        return userUniversity;
    }

    public void setUserUniversity(String userUniversity) {
        this.userUniversity = userUniversity;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLastActivatedMsg() {
        return lastActivatedMsg;
    }

    public void setLastActivatedMsg(String lastActivatedMsg) {
        this.lastActivatedMsg = lastActivatedMsg;
    }

    public String getLastSentMsg() {
        return lastSentMsg;
    }

    public void setLastSentMsg(String lastSentMsg) {
        this.lastSentMsg = lastSentMsg;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getUserChatCount() {
        return userChatCount;
    }

    public void setUserChatCount(String userChatCount) {
        this.userChatCount = userChatCount;
    }

    public String getUserGrpName() {
        return userGrpName;
    }

    public void setUserGrpName(String userGrpName) {
        this.userGrpName = userGrpName;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getUserprofileDescription() {
        return userprofileDescription;
    }

    public void setUserprofileDescription(String userprofileDescription) {
        this.userprofileDescription = userprofileDescription;
    }
}

