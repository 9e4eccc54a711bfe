/*
 * Wraps one industry string, which stays empty when the no-argument constructor is used and no
 * setter is called.
 */
package models;

public class IndustryGetSet {

    String userIndustry = "";

    public String getUserIndustry() {
        return userIndustry;
    }

    public void setUserIndustry(String userIndustry) {
        this.userIndustry = userIndustry;
    }

    public IndustryGetSet(){

    }
    public IndustryGetSet(String userIndustry) {
        this.userIndustry = userIndustry;
    }
}
