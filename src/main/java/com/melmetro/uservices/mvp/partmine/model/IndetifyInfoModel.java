package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

/**
 * The technician's real-name identification; status is its audit state.
 */
public class IndetifyInfoModel {
    /**
     * status is the only field with a setter, so the audit state can change without refetching.
     * Every other field stays as parsed.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("company")
    private String company;
    @SerializedName("name")
    private String name;
    /**
     * sex is an int here, but RealIdentifyContract.submitRealIdentify takes it as a String. It
     * must be converted both ways.
     */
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
    /**
     * The three identity_ fields are kept as the strings received. Each is null when its key is
     * absent.
     */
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

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public String getIdentity_front() {
        return identity_front;
    }

    public String getIdentity_behind() {
        return identity_behind;
    }

    public String getIdentity_hold() {
        return identity_hold;
    }
}
