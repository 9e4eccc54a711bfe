/*
 * Wraps one organization string, which stays empty unless the one-argument constructor or the
 * setter supplies a value.
 */
package models;

public class OrganizationGetSet {
    String userOrganization = "";

    public String getUserOrganization() {
        return userOrganization;
    }

    public void setUserOrganization(String userOrganization) {
        this.userOrganization = userOrganization;
    }

    public OrganizationGetSet(){

    }

    public  OrganizationGetSet(String userOrganization) {
        this.userOrganization = userOrganization;
    }
}
