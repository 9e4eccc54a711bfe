/*
 * Holds a university name and its id as two strings, both empty by default.
 */
package models;

public class UnivGetSet {
    String userUniversity = "";
    String userUniversityId = "";

    public String getUserUniversity() { return userUniversity;
    }

    public void setUserUniversity(String userUniversity) { this.userUniversity = userUniversity;
    }

    public UnivGetSet(){

    }

    /**
     * Sets only the name, so the id stays empty until setUserUniversityId is called.
     */
    public UnivGetSet(String userUniversity) {
        this.userUniversity = userUniversity;
    }

    public String getUserUniversityId() {
        return userUniversityId;
    }

    public void setUserUniversityId(String userUniversityId) {
        this.userUniversityId = userUniversityId;
    }
}
