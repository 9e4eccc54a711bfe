/*
 * Holds one item of the home feed. It keeps text for the post and for an attached link, the post
 * type and URL, the poster's name, id, profile text, batch and thumbnail, and the like and comment
 * values, plus three lists of string maps for tagged users, images and hashtags. All values pass
 * through plain getters and setters without parsing, so counts and flags stay strings.
 */
package models;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFeedGetSet {

    String feed_description = "";
    String link_description = "";
    String link_image = "";
    String link_title = "";
    String type = "";
    String url = "";
    String time = "";
    /**
     * firstName, batch and thumbImage default to a single space, not to an empty string, so an
     * isEmpty() test on a fresh object returns false for these three and true for the other string
     * fields.
     */
    String firstName = " ";
    String userId = "";
    String userProfileDescription = "";
    String batch = " ";
    String thumbImage = " ";
    /**
     * totalLikes and the two feedIs* values are kept as text. A count of 12, for example, is
     * stored as "12", so any arithmetic needs parsing by the caller.
     */
    String totalLikes = "";
    String feedId = "";
    String feedIsLiked = "";
    String feedIsCommented = "";

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserProfileDescription() {
        return userProfileDescription;
    }

    public void setUserProfileDescription(String userProfileDescription) {
        this.userProfileDescription = userProfileDescription;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }



    /**
     * feedId defaults to an empty string, so an unset id reads as "" rather than null.
     */
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public String getFeedIsLiked() {
        return feedIsLiked;
    }

    public void setFeedIsLiked(String feedIsLiked) {
        this.feedIsLiked = feedIsLiked;
    }

    public String getFeedIsCommented() {
        return feedIsCommented;
    }

    public void setFeedIsCommented(String feedIsCommented) {
        this.feedIsCommented = feedIsCommented;
    }

    public String getLink_description() {
        return link_description;
    }

    public void setLink_description(String link_description) {
        this.link_description = link_description;
    }

    public String getFeed_description() {
        return feed_description;
    }

    public void setFeed_description(String feed_description) {
        this.feed_description = feed_description;
    }

    public String getLink_image() {
        return link_image;
    }

    public void setLink_image(String link_image) {
        this.link_image = link_image;
    }

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The three lists start empty, so a fresh object can be iterated without null checks, although
     * a setter may still replace one with null.
     */
    private ArrayList<HashMap<String, String>> array_TaggedUser = new ArrayList<>();

    private ArrayList<HashMap<String, String>> array_feed_img = new ArrayList<>();

    private ArrayList<HashMap<String, String>> array_feed_hash_tag = new ArrayList<>();

    /**
     * Each list getter returns the stored list, not a copy, so changes made through it alter this
     * object.
     */
    public ArrayList<HashMap<String, String>> getArray_TaggedUser() {
        return array_TaggedUser;
    }

    public void setArray_TaggedUser(ArrayList<HashMap<String, String>> array_TaggedUser) {
        this.array_TaggedUser = array_TaggedUser;
    }

    public ArrayList<HashMap<String, String>> getArray_feed_img() {
        return array_feed_img;
    }

    /**
     * Stores the caller's list by reference instead of copying its maps.
     */
    public void setArray_feed_img(ArrayList<HashMap<String, String>> array_feed_img) {
        this.array_feed_img = array_feed_img;
    }

    public ArrayList<HashMap<String, String>> getArray_feed_hash_tag() {
        return array_feed_hash_tag;
    }

    public void setArray_feed_hash_tag(ArrayList<HashMap<String, String>> array_feed_hash_tag) {
        this.array_feed_hash_tag = array_feed_hash_tag;
    }
}
