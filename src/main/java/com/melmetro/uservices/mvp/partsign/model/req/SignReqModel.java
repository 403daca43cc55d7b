/*
 * Gson request body for a sign-in submission: location, type, photo URLs, category, work number
 * and remark. Setters return the model so SignActivity can build it as one chain, but
 * setBuildingName returns void and has to be called on its own. Fields are written under their
 * SerializedName keys, so renaming a Java field does not change the JSON.
 */
package com.melmetro.uservices.mvp.partsign.model.req;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignReqModel {

    @SerializedName("address")
    private String address;

    @SerializedName("buildingName")
    private String buildingName;

    /**
     * lat and lon are primitive doubles, so an unset coordinate goes out as 0.0 rather than being
     * left out.
     */
    @SerializedName("lat")
    private double lat;

    @SerializedName("lon")
    private double lon;

    @SerializedName("type")
    private int type;

    @SerializedName("pic_urls")
    private List<String> pic_urls;

    @SerializedName("category")
    private String category;

    /**
     * The Java name differs from the JSON key: work_no is sent as "uuid".
     */
    @SerializedName("uuid")
    private String work_no;

    @SerializedName("remark")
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
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
     */
    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
