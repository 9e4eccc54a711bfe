/*
 * Stores the signed-in user's login flag, profile fields, feature toggles and recent tag searches
 * in a private SharedPreferences file, and keeps a device id in a second file. Each setter writes
 * one key through a shared editor and commits it at once. Each getter reads its key back with a
 * fixed default, which is null for all but two of them. Callers build an instance from a Context
 * and can then call setters and getters in any order. No value is cached in the object, so
 * instances made from the same context read the same stored data. Logging out wipes the login file
 * and sends the user to the login screen, but leaves the device-id file as it is.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.GARVIRIO.ActivityLogin;
import com.GARVIRIO.R;

/**
 * Every setter puts one value and then calls commit, so the value is on disk when the setter
 * returns. The boolean that commit returns is not passed back to callers.
 */
public class SessionManager {

    /**
     * The editor is created once and reused for all writes to the login file; each setter does its
     * put and its commit back to back.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * All of the keys below except the device id are stored in this file, so logoutUser removes
     * every one of them.
     */
    private static final String PREF_NAME = "LoginPreference";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_EMAIL_LOGIN = "IsEmailLoggedIn";
    /**
     * The login, email-login, user-email and plain "email" keys are four separate entries. A value
     * written through one setter is never returned by another's getter.
     */
    private static final String KEY_EMAIL_LOGINEMAIL = "emailloginemail";
    private static final String KEY_LOGINEMAIL = "loginemail";
    private static final String KEY_USER_EMAIL = "useremail";
    private static final String KEY_USER_TYPE = "usertype";
    private static final String KEY_USER_IS_COMPLETE_PROFILE = "iscompleteprofile";
    private static final String KEY_USER_CLASS = "userclass";
    private static final String KEY_USER_CAMPUS = "campus";
    private static final String KEY_USER_COMPANY = "usercompany";
    private static final String KEY_USER_PHONE = "userphone";
    private static final String KEY_PHONE_PRIVACY = "phonePrivacy";
    private static final String KEY_USER_LATITUDE = "userlatitude";
    private static final String KEY_USER_LONGITUDE = "userlongitude";
    private static final String KEY_USER_LOCATION = "userlocation";
    private static final String KEY_USER_UNIV = "useruniv";
    private static final String KEY_LOGIN_TYPE = "logintype";
    /**
     * This entry is separate from "iscompleteprofile", which isCompleteProfile and
     * getUserIsCompleteProfile both read. Writing one of the two never changes the other.
     */
    private static final String KEY_IS_USER_COMPLETE_PROFILE = "isusercompleteprofile";
    private static final String KEY_USER_INDUSTRY = "userindustry";
    private static final String KEY_USER_ACCESS_TOKEN = "userAccessToken";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_IMAGE = "userimage";
    private static final String USER_DEVICE_ID = "deviceid";
    private static final String KEY_IS_NEW_USER = "isNewUser";

    private static final String KEY_YEAR_OF_JOINING = "yearOfJoining";
    private static final String KEY_ALTERNATE_PH = "alternatePhone";
    private static final String KEY_ALTERNATE_PH_PRIVACY = "alternatePhonePrivacy";
    private static final String KEY_CURRENT_STATUS = "currentStatus";
    private static final String KEY_MARITAL_STATUS = "maritalStatus";
    private static final String KEY_CHILD_STUDY = "childStudy";
    private static final String KEY_DESIGNATION = "designation";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_ADDRESS_TYPE = "addressType";
    private static final String KEY_CLASS_ATTENDED = "classAttended";

    private static final String KEY_USER_LINKEDIN_EMAIL = "userLinkedInEmail";
    private static final String KEY_USER_FNAME = "userFirstName";
    private static final String KEY_USER_LNAME = "userLastName";
    private static final String KEY_USER_FB_EMAIL = "userFbEmail";
    private static final String KEY_USER_DOB = "userDOB";


    /**
     * These toggles are stored as strings, not booleans, and their getters return null until the
     * matching setter has run.
     */
    private static final String KEY_JOBS_CHECK = "Jobs";
    private static final String KEY_EVENTS_CHECK = "Events";
    private static final String KEY_CHANNELS_CHECK = "Channels";

    /**
     * The last three hashtag searches, kept as keys inside LoginPreference.
     */
    private static final String KEY_RECENT_TAG_ONE = "LoginPreference_one";
    /**
     * These keys use the login file's name only as a prefix. They are stored in LoginPreference
     * like any other key, so logoutUser wipes the recent tags as well.
     */
    private static final String KEY_RECENT_TAG_TWO = "LoginPreference_two";
    private static final String KEY_RECENT_TAG_THREE = "LoginPreference_three";

    private static final String KEY_REG_NO = "regNo";

    /**
     * The device id is kept in its own file so that clearing the login file leaves it in place.
     */
    private static final String DEVICE_ID_PREF_NAME = "DeviceIdPreference";

    SharedPreferences devicePref;
    SharedPreferences.Editor deviceIdEditor;

    /**
     * Both files are opened in private mode. The Context is kept for logoutUser, which starts an
     * activity from it and then casts it to Activity.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();

        devicePref = _context.getSharedPreferences(DEVICE_ID_PREF_NAME, Context.MODE_PRIVATE);
        deviceIdEditor = devicePref.edit();

    }

    /**
     * Returns false if no session was ever created, or once logoutUser has cleared the file; only
     * createLoginSession sets the flag to true.
     */
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Reads the same key as getUserIsCompleteProfile but defaults to "0" instead of null. With
     * nothing stored, this method returns "0" while the other returns null.
     */
    public String isCompleteProfile() {
        return pref.getString(KEY_USER_IS_COMPLETE_PROFILE, "0");
    }

    /**
     * The flag and the login email go into a single commit, so they are stored together.
     */
    public void createLoginSession(String email) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_LOGINEMAIL, email);
        editor.commit();
    }

    /**
     * Overwrites any earlier id. The write goes through deviceIdEditor, so it is kept across
     * logouts, unlike the session values.
     */
    public void createUserDeviceId(String device_id) {
        deviceIdEditor.putString(USER_DEVICE_ID, device_id);
        deviceIdEditor.commit();
    }

    /**
     * Returns null until createUserDeviceId has stored an id.
     */
    public String getUserDeviceId() {
        return devicePref.getString(USER_DEVICE_ID, null);
    }


    /**
     * Writes its own flag and email, separate from IS_LOGIN, so isLoggedIn does not report an
     * email login.
     */
    public void createEmailLoginSession(String email) {
        editor.putBoolean(IS_EMAIL_LOGIN, true);
        editor.putString(KEY_EMAIL_LOGINEMAIL, email);
        editor.commit();
    }

    /**
     * Writes "useremail". createUserEmailId writes a different key, "email", and nothing here
     * keeps the two in step.
     */
    public void createUserEmail(String email) {
        editor.putString(KEY_USER_EMAIL, email);
        editor.commit();
    }

    public String getUserEmail() {
        return pref.getString(KEY_USER_EMAIL, null);
    }

    public void createUserType(String usertype) {
        editor.putString(KEY_USER_TYPE, usertype);
        editor.commit();
    }

    public String getUserType() {
        return pref.getString(KEY_USER_TYPE, null);
    }

    /**
     * Writes "isusercompleteprofile", not the key that isCompleteProfile reads.
     */
    public void createIsUserCompleteProfile(String isCompleteProfile) {
        editor.putString(KEY_IS_USER_COMPLETE_PROFILE, isCompleteProfile);
        editor.commit();
    }

    public String getIsUserCompleteProfile() {
        return pref.getString(KEY_IS_USER_COMPLETE_PROFILE, null);
    }

    public void createUserClass(String userclass) {
        editor.putString(KEY_USER_CLASS, userclass);
        editor.commit();
    }

    public String getUserClass() {
        return pref.getString(KEY_USER_CLASS, null);
    }

    public void createCampus(String userclass) {
        editor.putString(KEY_USER_CAMPUS, userclass);
        editor.commit();
    }

    public String getCampus() {
        return pref.getString(KEY_USER_CAMPUS, null);
    }

    /**
     * Uses the literal key "loclat" instead of the latitude constant, so this value and the one
     * from createUserLatitude are independent entries. The "loclong" pair below works the same
     * way.
     */
    public void createLocLat(String loclat) {
        editor.putString("loclat", loclat);
        editor.commit();
    }

    public String getLocLat() {
        return pref.getString("loclat", null);
    }

    public void createLocLong(String loclong) {
        editor.putString("loclong", loclong);
        editor.commit();
    }

    public String getLocLong() {
        return pref.getString("loclong", null);
    }

    public void createRegNo(String regNo) {
        editor.putString(KEY_REG_NO, regNo);
        editor.commit();
    }

    public String getRegNo() {
        return pref.getString(KEY_REG_NO, null);
    }

    public void createLoginType(String logintype) {
        editor.putString(KEY_LOGIN_TYPE, logintype);
        editor.commit();
    }

    public String getLoginType() {
        return pref.getString(KEY_LOGIN_TYPE, null);
    }

    //phone
    public void createUserPhone(String phone) {
        editor.putString(KEY_USER_PHONE, phone);
        editor.commit();
    }

    public String getUserPhone() {
        return pref.getString(KEY_USER_PHONE, null);
    }

    public void createPhonePrivacy(String phonePrivacy) {
        editor.putString(KEY_PHONE_PRIVACY, phonePrivacy);
        editor.commit();
    }

    public String getPhonePrivacy() {
        return pref.getString(KEY_PHONE_PRIVACY, null);
    }

    public void createUserCompany(String company) {
        editor.putString(KEY_USER_COMPANY, company);
        editor.commit();
    }

    public String getUserCompany() {
        return pref.getString(KEY_USER_COMPANY, null);
    }


    /**
     * Latitude and longitude are stored as the strings passed in; nothing here parses them or
     * checks their range.
     */
    public void createUserLatitude(String latitude) {
        editor.putString(KEY_USER_LATITUDE, latitude);
        editor.commit();
    }

    public String getUserLatitude() {
        return pref.getString(KEY_USER_LATITUDE, null);
    }

    public void createUserLongitude(String longitude) {
        editor.putString(KEY_USER_LONGITUDE, longitude);
        editor.commit();
    }

    public String getUserLongitude() {
        return pref.getString(KEY_USER_LONGITUDE, null);
    }

    public void createUserLoc(String loc) {
        editor.putString(KEY_USER_LOCATION, loc);
        editor.commit();
    }

    public String getUserLoc() {
        return pref.getString(KEY_USER_LOCATION, null);
    }

    public void createUserUniv(String univ) {
        editor.putString(KEY_USER_UNIV, univ);
        editor.commit();
    }

    public String getUserUniv() {
        return pref.getString(KEY_USER_UNIV, null);
    }

    /**
     * Writes the key that isCompleteProfile reads. For example, after
     * createUserIsCompleteProfile("1"), isCompleteProfile returns "1" instead of its default "0".
     */
    public void createUserIsCompleteProfile(String usercomplprofile) {
        editor.putString(KEY_USER_IS_COMPLETE_PROFILE, usercomplprofile);
        editor.commit();
    }

    public String getUserIsCompleteProfile() {
        return pref.getString(KEY_USER_IS_COMPLETE_PROFILE, null);
    }

    public void createUserIndustry(String userindustry) {
        editor.putString(KEY_USER_INDUSTRY, userindustry);
        editor.commit();
    }

    public String getUserIndustry() {
        return pref.getString(KEY_USER_INDUSTRY, null);
    }

    /**
     * The token stays until logoutUser clears the file, and each new call replaces the previous
     * one.
     */
    public void createUserAccessToken(String userAccessToken) {
        editor.putString(KEY_USER_ACCESS_TOKEN, userAccessToken);
        editor.commit();
    }

    public String getUserAccessToken() {
        return pref.getString(KEY_USER_ACCESS_TOKEN, null);
    }


    public void createUserId(String userId) {
        editor.putString(KEY_USER_ID, userId);
        editor.commit();
    }

    public String getUserId() {
        return pref.getString(KEY_USER_ID, null);
    }

    //EMAIL
    private static final String KEY_EMAIL = "email";

    /**
     * This "email" entry is independent of "useremail", "loginemail" and "emailloginemail".
     */
    public void createUserEmailId(String email) {
        editor.putString(KEY_EMAIL, email);
        editor.commit();
    }

    public String getUserEmailId() {
        return pref.getString(KEY_EMAIL, null);
    }

    //NEW USER CHECK
    public String getIsNewUser() {
        return pref.getString(KEY_IS_NEW_USER, null);
    }

    /**
     * The flag is kept as whatever text the caller passes. Null means it has not been set since
     * the file was last cleared.
     */
    public void setIsNewUser(String isNewUser) {
        editor.putString(KEY_IS_NEW_USER, isNewUser);
        editor.commit();
    }

    //YR OF JOINING
    public String getYearOfJoining() {
        return pref.getString(KEY_YEAR_OF_JOINING, null);
    }

    public void createYearOfJoining(String yofj) {
        editor.putString(KEY_YEAR_OF_JOINING, yofj);
        editor.commit();
    }

    //ALT PHONE
    public String getAlternatePh() {
        return pref.getString(KEY_ALTERNATE_PH, null);
    }

    public void createAlternatePh(String altph) {
        editor.putString(KEY_ALTERNATE_PH, altph);
        editor.commit();
    }

    //ALT PH PRIVACY
    public String getAlternatePhPrivacy() {
        return pref.getString(KEY_ALTERNATE_PH_PRIVACY, null);
    }

    public void createAlternatePhPrivacy(String altphprivacy) {
        editor.putString(KEY_ALTERNATE_PH_PRIVACY, altphprivacy);
        editor.commit();
    }

    //CURRENT STATUS
    public String getCurrentStatus() {
        return pref.getString(KEY_CURRENT_STATUS, null);
    }

    public void createCurrentStatus(String currentStatus) {
        editor.putString(KEY_CURRENT_STATUS, currentStatus);
        editor.commit();
    }

    //MARITAL STATUS
    public String getMaritalStatus() {
        return pref.getString(KEY_MARITAL_STATUS, null);
    }

    public void createMaritalStatus(String maritalStatus) {
        editor.putString(KEY_MARITAL_STATUS, maritalStatus);
        editor.commit();
    }

    //CHILD STUDY
    public String getChildStudy() {
        return pref.getString(KEY_CHILD_STUDY, null);
    }

    public void createChildStudy(String childstudy) {
        editor.putString(KEY_CHILD_STUDY, childstudy);
        editor.commit();
    }

    //DESIGNATION
    public String getDesignation() {
        return pref.getString(KEY_DESIGNATION, null);
    }

    public void createDesignation(String designation) {
        editor.putString(KEY_DESIGNATION, designation);
        editor.commit();
    }

    //ADDRESS
    public String getAddress() {
        return pref.getString(KEY_ADDRESS, null);
    }

    public void createAddress(String address) {
        editor.putString(KEY_ADDRESS, address);
        editor.commit();
    }

    //ADDRESS TYPE
    public String getAddressType() {
        return pref.getString(KEY_ADDRESS_TYPE, null);
    }

    public void createAddressType(String addresstype) {
        editor.putString(KEY_ADDRESS_TYPE, addresstype);
        editor.commit();
    }

    //CLASS ATTENDED
    public String getClassAttended() {
        return pref.getString(KEY_CLASS_ATTENDED, null);
    }

    public void createClassAttended(String classattended) {
        editor.putString(KEY_CLASS_ATTENDED, classattended);
        editor.commit();
    }

    public void createUserLinkedInEmail(String useremail) {
        editor.putString(KEY_USER_LINKEDIN_EMAIL, useremail);
        editor.commit();
    }

    public String getUserLinkedInEmail() {
        return pref.getString(KEY_USER_LINKEDIN_EMAIL, null);
    }

    public void createUserFName(String f_name) {
        editor.putString(KEY_USER_FNAME, f_name);
        editor.commit();
    }

    public String getUserFName() {
        return pref.getString(KEY_USER_FNAME, null);
    }

    public void createUserLName(String l_name) {
        editor.putString(KEY_USER_LNAME, l_name);
        editor.commit();
    }

    public String getUserLName() {
        return pref.getString(KEY_USER_LNAME, null);
    }

    public void createUserFbEmail(String fb_email) {
        editor.putString(KEY_USER_FB_EMAIL, fb_email);
        editor.commit();
    }

    public String getUserFbEmail() {
        return pref.getString(KEY_USER_FB_EMAIL, null);
    }

    public void createUserDOB(String userDOB) {
        editor.putString(KEY_USER_DOB, userDOB);
        editor.commit();
    }

    public String getUserDOB() {
        return pref.getString(KEY_USER_DOB, null);
    }


    //USER IMAGE


    public void createUserImage(String imgUrl) {
        editor.putString(KEY_USER_IMAGE, imgUrl);
        editor.commit();
    }

    //JOBS
    public String getJobsCheck() {
        return pref.getString(KEY_JOBS_CHECK, null);
    }

    /**
     * Saves the jobs toggle under the key "Jobs"; eventsCheck and channelsCheck below do the same
     * for "Events" and "Channels".
     */
    public void jobsCheck(String jobCheck) {
        editor.putString(KEY_JOBS_CHECK, jobCheck);
        editor.commit();
    }

    //EVENTS
    public String getEventsCheck() {
        return pref.getString(KEY_EVENTS_CHECK, null);
    }

    public void eventsCheck(String eventCheck) {
        editor.putString(KEY_EVENTS_CHECK, eventCheck);
        editor.commit();
    }

    //CHANNELS
    public String getChannelsCheck() {
        return pref.getString(KEY_CHANNELS_CHECK, null);
    }

    public void channelsCheck(String channelCheck) {
        editor.putString(KEY_CHANNELS_CHECK, channelCheck);
        editor.commit();
    }

    //ONE
    public void createRecentTagOne(String tag) {
        // Each tag slot is overwritten on its own. Nothing here moves the earlier value into slot
        // two or three; that ordering is left to the caller.
        editor.putString(KEY_RECENT_TAG_ONE, tag);
        editor.commit();
    }

    public String getRecentTagOne() {
        return pref.getString(KEY_RECENT_TAG_ONE, null);
    }

    //TWO
    public void createRecentTagTwo(String tag) {
        editor.putString(KEY_RECENT_TAG_TWO, tag);
        editor.commit();
    }

    public String getRecentTagTwo() {
        return pref.getString(KEY_RECENT_TAG_TWO, null);
    }

    //THREE
    public void createRecentTagThree(String tag) {
        editor.putString(KEY_RECENT_TAG_THREE, tag);
        editor.commit();
    }

    public String getRecentTagThree() {
        return pref.getString(KEY_RECENT_TAG_THREE, null);
    }


    /**
     * Returns null until createUserImage has run, and again after logout.
     */
    public String getUserImage() {
        return pref.getString(KEY_USER_IMAGE, null);
    }

    /**
     * Clears every entry in LoginPreference and then opens ActivityLogin. The constructor's
     * Context must be an Activity, because the cast for the transition animation runs after
     * startActivity. Any other Context throws ClassCastException after the login screen has
     * already been requested.
     */
    public void logoutUser() {

        // clear() marks every key for removal and commit() applies that synchronously, so
        // isLoggedIn already reads false when this line finishes. The device-id file has its own
        // editor and is not touched.
        editor.clear().commit();
        Intent i = new Intent(_context, ActivityLogin.class);
        // NEW_TASK together with CLEAR_TASK makes the login screen the root of a fresh task, so
        // Back cannot return to the screens of the ended session.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(i);
        ((Activity) _context).overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }
}
