package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

/**
 * A schedule (shift) a technician can be put on.
 */
public class ScheduleItemModel {
    /**
     * Read-only. A missing id reads as 0 and a missing name as null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
