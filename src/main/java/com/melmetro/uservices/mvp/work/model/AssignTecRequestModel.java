package com.melmetro.uservices.mvp.work.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A technician sent with an assignment; is_self 1 marks the one in charge.
 */
public class AssignTecRequestModel implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * 1 marks the technician in charge; the key names here are what the request carries.
     */
    @SerializedName("is_self")
    private int is_self;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }
}
