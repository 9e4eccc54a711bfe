/*
 * A plain data holder whose setters store values without checks. id has a setter but no getter, so
 * it can be written but not read back through this class.
 */
package models;

/**
 * One donor of a fundraiser; every field is empty by default rather than null.
 */
public class DonorGetSet {
    String id = "";
    String name = "";
    String profile_description = "";
    String image = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_description() {
        return profile_description;
    }

    public void setProfile_description(String profile_description) {
        this.profile_description = profile_description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
