package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

/**
 * A member of the technician's group.
 */
public class GroupMemberModel {
    /**
     * Read-only. Gson fills both fields, and a missing key leaves it null.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
