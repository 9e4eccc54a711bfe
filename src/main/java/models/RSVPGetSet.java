package models;

/**
 * One user in an event's going, maybe or not-going list; every field is empty by default rather than null.
 */
public class RSVPGetSet {
    String id = "";
    String name = "";
    String batch = "";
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

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
