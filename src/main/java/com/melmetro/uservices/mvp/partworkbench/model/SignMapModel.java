package com.melmetro.uservices.mvp.partworkbench.model;

/**
 * A place found on the map (POI) for sign in or an address field.
 */
public class SignMapModel {
    private String title;
    private String desc;
    private String address;
    private String city_str;
    private String adCode;
    /**
     * lat and lon are primitive doubles, so a place whose coordinates were never set reads as 0, 0
     * rather than null. Callers cannot tell an unset point from a real one at that spot.
     */
    private double lat;
    private double lon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity_str() {
        return city_str;
    }

    public void setCity_str(String city_str) {
        this.city_str = city_str;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
