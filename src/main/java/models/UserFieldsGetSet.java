/*
 * A plain holder of twenty-five strings whose setters store values without checks. In declaration
 * order, the fields from userAccessToken on have setters but no getters, so they can be filled but
 * not read back through this class. The earlier ones have both.
 */
package models;

/**
 * One user's profile fields as the profile screens show them; every field is empty by default rather than null.
 */
public class UserFieldsGetSet {
    String address = "";
    /**
     * addressType is set independently of address, as alternatePhType is of alternatePh; nothing
     * keeps them in step.
     */
    String addressType = "";
    String alternatePh = "";
    String alternatePhType = "";
    String childStudy = "";
    String classAttended = "";
    String currentStatus = "";
    String location = "";
    String maritalStatus = "";
    /**
     * Held as text like every field here, so any check on it is a string comparison made by the
     * caller.
     */
    String phone_privacy = "";
    /**
     * startYear and userBatch are strings; no number is parsed or range-checked here.
     */
    String startYear = "";
    String university = "";
    String userBatch = "";
    String userCompany = "";
    String userEmail = "";
    String userIndustry = "";
    String userPhone = "";
    /**
     * Stored but not readable through this class, like the seven fields after it.
     */
    String userAccessToken = "";
    String userCourse = "";
    String userDOB = "";
    String userDesignation = "";
    /**
     * First and last names are held apart and never joined here.
     */
    String userFName = "";
    String userId = "";
    String userImg = "";
    String userLName = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAlternatePh() {
        return alternatePh;
    }

    public void setAlternatePh(String alternatePh) {
        this.alternatePh = alternatePh;
    }

    public String getAlternatePhType() {
        return alternatePhType;
    }

    public void setAlternatePhType(String alternatePhType) {
        this.alternatePhType = alternatePhType;
    }

    public String getChildStudy() {
        return childStudy;
    }

    public void setChildStudy(String childStudy) {
        this.childStudy = childStudy;
    }

    public String getClassAttended() {
        return classAttended;
    }

    public void setClassAttended(String classAttended) {
        this.classAttended = classAttended;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getPhone_privacy() {
        return phone_privacy;
    }

    public void setPhone_privacy(String phone_privacy) {
        this.phone_privacy = phone_privacy;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getUserBatch() {
        return userBatch;
    }

    public void setUserBatch(String userBatch) {
        this.userBatch = userBatch;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserIndustry() {
        return userIndustry;
    }

    public void setUserIndustry(String userIndustry) {
        this.userIndustry = userIndustry;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * This setter and the seven below have no matching getter.
     */
    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }

    public void setUserCourse(String userCourse) {
        this.userCourse = userCourse;
    }

    public void setUserDOB(String userDOB) {
        this.userDOB = userDOB;
    }

    public void setUserDesignation(String userDesignation) {
        this.userDesignation = userDesignation;
    }

    public void setUserFName(String userFName) {
        this.userFName = userFName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserLName(String userLName) {
        this.userLName = userLName;
    }
}
