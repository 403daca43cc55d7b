package com.melmetro.uservices.mvp.parthome.model;

import com.google.gson.annotations.SerializedName;

/**
 * The technician's order taking settings: service area (lat, lon, address, radius) and modes.
 */
public class OrderModeSetModel {
    /**
     * The fields have no setters, so the settings can only be read here, never edited in place.
     */
    @SerializedName("technician_id")
    private String technician_id;
    @SerializedName("service_work")
    private int service_work;
    @SerializedName("service_time")
    private int service_time;
    @SerializedName("service_address")
    private String service_address;
    /**
     * lat and lon arrive as strings and must be parsed before any distance math. A missing key
     * leaves them null.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lon")
    private String lon;
    @SerializedName("travel")
    private int travel;
    @SerializedName("service_status")
    private int service_status;
    /**
     * service_radius is an int, so a missing key reads as 0 and cannot be told apart from a radius
     * of zero.
     */
    @SerializedName("service_radius")
    private int service_radius;

    public String getTechnician_id() {
        return technician_id;
    }

    public int getService_work() {
        return service_work;
    }

    public int getService_time() {
        return service_time;
    }

    public String getService_address() {
        return service_address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public int getTravel() {
        return travel;
    }

    public int getService_status() {
        return service_status;
    }

    public int getService_radius() {
        return service_radius;
    }
}
