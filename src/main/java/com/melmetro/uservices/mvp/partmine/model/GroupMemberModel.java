package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

/**
 * A member of the technician's group.
 */
public class GroupMemberModel {
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
