/*
 * Request body with a position, a work order number and a type. Gson writes it under key names
 * equal to the field names, and the setters return the same instance for chaining.
 */
package com.melmetro.uservices.mvp.partworkbench.model.req;

import com.google.gson.annotations.SerializedName;

public class SignInReq {

    /**
     * lat and lon are primitive doubles, so an unset coordinate is sent as 0.0 rather than left
     * out.
     */
    @SerializedName("lat")
    private double lat ;

    @SerializedName("lon")
    private double lon;

    @SerializedName("work_no")
    private String work_no;

    /**
     * Also primitive; it is sent as 0 when setType is never called.
     */
    @SerializedName("type")
    private int type;

    public double getLat() {
        return lat;
    }

    public SignInReq setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLon() {
        return lon;
    }

    public SignInReq setLon(double lon) {
        this.lon = lon;
        return this;
    }

    public String getWork_no() {
        return work_no;
    }

    public SignInReq setWork_no(String work_no) {
        this.work_no = work_no;
        return this;
    }

    public int getType() {
        return type;
    }

    public SignInReq setType(int type) {
        this.type = type;
        return this;
    }
}
