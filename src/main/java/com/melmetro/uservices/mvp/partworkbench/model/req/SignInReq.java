package com.melmetro.uservices.mvp.partworkbench.model.req;

import d.f.c.a.c_2;

/**
 * Sign-in request carrying coordinates and work order number; setters chain.
 */
public class SignInReq {

    @c_2("lat")
    private double lat ;

    @c_2("lon")
    private double lon;

    @c_2("work_no")
    private String work_no;

    /**
     * Unset type is sent as 0.
     */
    @c_2("type")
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
