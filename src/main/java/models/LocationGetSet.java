/*
 * Wraps one location string, which stays empty when the no-argument constructor is used and no
 * setter is called.
 */
package models;

public class LocationGetSet {
    String userLocation = "";

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public LocationGetSet(){

    }

    public LocationGetSet(String userLocation) {
        this.userLocation = userLocation;
    }
}
