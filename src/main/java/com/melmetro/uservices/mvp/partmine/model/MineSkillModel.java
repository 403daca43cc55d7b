package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

/**
 * A goods class of a skill; checked when the technician has it.
 */
public class MineSkillModel {
    @SerializedName("class_id")
    private int class_id;
    @SerializedName("class_name")
    private String class_name;
    /**
     * checked has no setter, so it shows only the server's state. A missing key reads as false.
     */
    @SerializedName("checked")
    private boolean checked;

    public int getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public boolean isChecked() {
        return checked;
    }
}
