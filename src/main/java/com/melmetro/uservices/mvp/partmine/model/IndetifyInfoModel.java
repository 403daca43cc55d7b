package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

/**
 * The technician's real-name identification; status is its audit state.
 */
public class IndetifyInfoModel {
    @SerializedName("status")
    private int status;
    @SerializedName("company")
    private String company;
    @SerializedName("name")
    private String name;
    @SerializedName("sex")
    private int sex;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("district")
    private String district;
    @SerializedName("identity_card")
    private String identity_card;
    @SerializedName("identity_front")
    private String identity_front;
    @SerializedName("identity_behind")
    private String identity_behind;
    @SerializedName("identity_hold")
    private String identity_hold;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public String getIdentity_front() {
        return identity_front;
    }

    public void setIdentity_front(String identity_front) {
        this.identity_front = identity_front;
    }

    public String getIdentity_behind() {
        return identity_behind;
    }

    public void setIdentity_behind(String identity_behind) {
        this.identity_behind = identity_behind;
    }

    public String getIdentity_hold() {
        return identity_hold;
    }

    public void setIdentity_hold(String identity_hold) {
        this.identity_hold = identity_hold;
    }
}
