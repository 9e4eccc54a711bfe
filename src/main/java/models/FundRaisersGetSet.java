/*
 * A plain holder whose accessors only store and return values, with no checks, so null can be set.
 * Numbers such as donors, goal and goalPercentage are kept as text, so any arithmetic needs
 * parsing by the caller.
 */
package models;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds either one fundraiser of the fundraiser lists or one comment on a fundraiser; every string is empty by default rather than null.
 */
public class FundRaisersGetSet {
    String id = "";
    String title = "";
    String description = "";
    String image = "";
    String donors = "";
    /**
     * Stored as given and never derived here from goal or donors.
     */
    String goalPercentage = "";
    String goal = "";
    /**
     * Separate from id, so one holder can carry both at once.
     */
    String commentId = "";
    String comment = "";
    String postedTime = "";
    /**
     * user and userId are independent; setting one leaves the other unchanged.
     */
    String user = "";
    String userImage = "";
    String userId = "";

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDonors() {
        return donors;
    }

    public void setDonors(String donors) {
        this.donors = donors;
    }

    public String getGoalPercentage() {
        return goalPercentage;
    }

    public void setGoalPercentage(String goalPercentage) {
        this.goalPercentage = goalPercentage;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPostedTime() {
        return postedTime;
    }

    public void setPostedTime(String postedTime) {
        this.postedTime = postedTime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the held list itself, so edits by a caller show in this object.
     */
    public ArrayList<HashMap<String, String>> getArray_TaggedUser() {
        return array_TaggedUser;
    }

    /**
     * Replaces the reference; passing null here makes the getter return null rather than an empty
     * list.
     */
    public void setArray_TaggedUser(ArrayList<HashMap<String, String>> array_TaggedUser) {
        this.array_TaggedUser = array_TaggedUser;
    }
}
