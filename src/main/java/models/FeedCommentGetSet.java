/*
 * Carries one comment on a feed post from parsing to display. It holds plain string fields for the
 * comment, its author and its timing, a feed id, and two lists of string maps for tagged users and
 * recent comments. Each value is read and written only through its getter and setter, with no
 * checks or conversion, so whatever a caller stores comes back unchanged.
 */
package models;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedCommentGetSet {

    /**
     * These string fields start as null, unlike feedid below, so callers must handle null until a
     * setter has run.
     */
    String userCommentId;
    String commentId;
    /**
     * The recent* fields sit beside the list of recent comments, but this class never fills one
     * from the other, so each must be set on its own.
     */
    String recentId;
    String recentComment;
    String recentFirstName;
    String recentPostTime;
    String recentThumbImage;
    String user;
    String thumbImage;
    String firstName;
    String lastName;
    String id;
    String comment;
    String taggedUsers;
    String commentPostedTime;
    String created_at;
    /**
     * Starts as an empty string, so getFeedid returns "" rather than null on a fresh object.
     */
    String feedid = "";

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    /**
     * Both lists start empty rather than null, so a caller can loop over them or add to them
     * without calling a setter first.
     */
    private ArrayList<HashMap<String, String>> array_TaggedUser = new ArrayList<>();

    private ArrayList<HashMap<String, String>> array_recent_comments = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so adding a map to the result changes this
     * object.
     */
    public ArrayList<HashMap<String, String>> getArray_TaggedUser() {
        return array_TaggedUser;
    }

    /**
     * Replaces the list reference, so later changes to the passed list show up here; passing null
     * makes the getter return null.
     */
    public void setArray_TaggedUser(ArrayList<HashMap<String, String>> array_TaggedUser) {
        this.array_TaggedUser = array_TaggedUser;
    }

    public String getUserCommentId() {
        return userCommentId;
    }

    public void setUserCommentId(String userCommentId) {
        this.userCommentId = userCommentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getRecentId() {
        return recentId;
    }

    public void setRecentId(String recentId) {
        this.recentId = recentId;
    }

    public String getRecentComment() {
        return recentComment;
    }

    public void setRecentComment(String recentComment) {
        this.recentComment = recentComment;
    }

    public String getRecentFirstName() {
        return recentFirstName;
    }

    public void setRecentFirstName(String recentFirstName) {
        this.recentFirstName = recentFirstName;
    }

    public String getRecentPostTime() {
        return recentPostTime;
    }

    public void setRecentPostTime(String recentPostTime) {
        this.recentPostTime = recentPostTime;
    }

    public String getRecentThumbImage() {
        return recentThumbImage;
    }

    public void setRecentThumbImage(String recentThumbImage) {
        this.recentThumbImage = recentThumbImage;
    }


    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTaggedUsers() {
        return taggedUsers;
    }

    public void setTaggedUsers(String taggedUsers) {
        this.taggedUsers = taggedUsers;
    }

    public String getCommentPostedTime() {
        return commentPostedTime;
    }

    public void setCommentPostedTime(String commentPostedTime) {
        this.commentPostedTime = commentPostedTime;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }


    /**
     * Shares its list the same way as the tagged user list: the caller gets the live list.
     */
    public ArrayList<HashMap<String, String>> getArray_recent_comments() {
        return array_recent_comments;
    }

    public void setArray_recent_comments(ArrayList<HashMap<String, String>> array_recent_comments) {
        this.array_recent_comments = array_recent_comments;
    }
}
