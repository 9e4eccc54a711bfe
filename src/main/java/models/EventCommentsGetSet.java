/*
 * A plain holder whose getters and setters only store and return values, with no checks, so a
 * setter can still put in null. Every value is kept as text, including dates, times, counts and
 * flags, and any parsing is left to the caller. likes and taggedUsers can be set but not read back
 * through this class.
 */
package models;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds either one event of the event lists or one comment on an event; every string is empty by default rather than null.
 */
public class EventCommentsGetSet {
    /**
     * id and commentId are separate fields, so one holder can carry both at once without one
     * overwriting the other.
     */
    String id = "";
    String description = "";
    String eventName = "";
    String eventStartDate = "";
    String eventStartTime = "";
    String eventEndDate = "";
    String eventEndTime = "";
    String venue = "";
    String likes = "";
    String comment = "";
    String eventLocation = "";
    String image = "";
    String going = "";
    String eventPostedTime = "";
    /**
     * A flag kept as a String, so callers compare text rather than test a boolean.
     */
    String isEventExpired = "";
    /**
     * userName and firstName below are independent fields; setting one leaves the other as it was.
     */
    String userId = "";
    String userName = "";
    String userBatch = "";
    String userImage = "";
    String userProfileDescription = "";
    String commentId = "";
    String commentPostedTime = "";
    /**
     * Kept apart from array_TaggedUser; setting one never updates the other.
     */
    String taggedUsers = "";
    String firstName = "";

    /**
     * Tagged users of a comment, each a map with the keys TAGGEDUSERID and TAGGEDUSERNAME.
     */
    private ArrayList<HashMap<String, String>> array_TaggedUser = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    /**
     * Start date and start time are held as two strings, as are end date and end time; nothing
     * here joins them or checks their format.
     */
    public String getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(String eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(String eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoing() {
        return going;
    }

    public void setGoing(String going) {
        this.going = going;
    }

    public String getEventPostedTime() {
        return eventPostedTime;
    }

    public void setEventPostedTime(String eventPostedTime) {
        this.eventPostedTime = eventPostedTime;
    }

    public String getIsEventExpired() {
        return isEventExpired;
    }

    public void setIsEventExpired(String isEventExpired) {
        this.isEventExpired = isEventExpired;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserBatch() {
        return userBatch;
    }

    public void setUserBatch(String userBatch) {
        this.userBatch = userBatch;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserProfileDescription() {
        return userProfileDescription;
    }

    public void setUserProfileDescription(String userProfileDescription) {
        this.userProfileDescription = userProfileDescription;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentPostedTime() {
        return commentPostedTime;
    }

    public void setCommentPostedTime(String commentPostedTime) {
        this.commentPostedTime = commentPostedTime;
    }

    public void setTaggedUsers(String taggedUsers) {
        this.taggedUsers = taggedUsers;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show in this object.
     */
    public ArrayList<HashMap<String, String>> getArray_TaggedUser() {
        return array_TaggedUser;
    }

    /**
     * Replaces the list reference; passing null makes the getter return null instead of an empty
     * list.
     */
    public void setArray_TaggedUser(ArrayList<HashMap<String, String>> array_TaggedUser) {
        this.array_TaggedUser = array_TaggedUser;
    }
}
