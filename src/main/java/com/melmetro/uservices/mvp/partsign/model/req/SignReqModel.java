package com.melmetro.uservices.mvp.partsign.model.req;

import d.f.c.a.c_2;

import java.util.List;

/**
 * Sign-in request body. Most setters return this for chaining. setBuildingName returns void, so
 * the building name has to be set in a separate statement.
 */
public class SignReqModel {

    @c_2("address")
    private String address;

    @c_2("buildingName")
    private String buildingName;

    @c_2("lat")
    private double lat;

    @c_2("lon")
    private double lon;

    @c_2("type")
    private int type;

    @c_2("pic_urls")
    private List<String> pic_urls;

    @c_2("category")
    private String category;

    @c_2("uuid")
    private String work_no;

    @c_2("remark")
    private String remark;

    public String getRemark() {
        return remark;
    }

    public SignReqModel setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getWork_no() {
        return work_no;
    }

    public SignReqModel setWork_no(String work_no) {
        this.work_no = work_no;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public SignReqModel setCategory(String category) {
        this.category = category;
        return this;
    }

    public List<String> getPic_urls() {
        return pic_urls;
    }

    public SignReqModel setPic_urls(List<String> pic_urls) {
        this.pic_urls = pic_urls;
        return this;
    }

    public int getType() {
        return type;
    }

    public SignReqModel setType(int type) {
        this.type = type;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public SignReqModel setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLon() {
        return lon;
    }

    public SignReqModel setLon(double lon) {
        this.lon = lon;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public SignReqModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getBuildingName() {
        return buildingName;
    }

    /**
     * Not chainable; SignActivity calls it on its own line after the chain.
     */
    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
