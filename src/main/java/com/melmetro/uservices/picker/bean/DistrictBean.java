/*
 * Holds a district's id, name and code, each read by Gson from the JSON key of the same name, with
 * no nested list below it.
 */
package com.melmetro.uservices.picker.bean;

/**
 * District entry from Gson, the innermost level below CityBean.
 */
public class DistrictBean {

    @com.google.gson.annotations.SerializedName("id")
    private String id;
    @com.google.gson.annotations.SerializedName("name")
    private String name;
    @com.google.gson.annotations.SerializedName("code")
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Prints id and name only; code is left out.
        return "DistrictBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
