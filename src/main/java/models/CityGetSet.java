package models;

/**
 * Holds one city name. The no-argument constructor leaves it empty, not null.
 */
public class CityGetSet {
    String city_name = "";

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public CityGetSet(){

    }

    public CityGetSet(String city_name) {
        this.city_name = city_name;
    }
}
