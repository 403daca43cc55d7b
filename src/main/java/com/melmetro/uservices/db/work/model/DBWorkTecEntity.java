package com.melmetro.uservices.db.work.model;

/**
 * 服务师傅（工单技师列表的一项，位置用于导航）
 */
public class DBWorkTecEntity {

    private String name;

    private String title;

    private String icon;

    /**
     * Never-set lat and lon stay 0.0. That is a valid coordinate, so 0.0 cannot stand for "no
     * position".
     */
    private double lat;

    private double lon;

    private String address;

    private double radius;

    /**
     * Kept as the text it arrives in; nothing here parses or checks its format.
     */
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
