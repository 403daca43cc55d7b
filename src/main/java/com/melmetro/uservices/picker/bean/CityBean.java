/*
 * Holds one city as Gson maps it from JSON: id, name, code and the nested list of districts,
 * making it the middle level between ProvinceBean and DistrictBean.
 */
package com.melmetro.uservices.picker.bean;

import java.util.List;

public class CityBean {

    @com.google.gson.annotations.SerializedName("id")
    private String id;
    @com.google.gson.annotations.SerializedName("name")
    private String name;
    /**
     * The nested list is mapped from "find", the same key ProvinceBean uses for its cities.
     */
    @com.google.gson.annotations.SerializedName("find")
    private List<DistrictBean> districts;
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

    /**
     * Returns the list as Gson set it, which is null when the JSON had no find key.
     */
    public List<DistrictBean> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictBean> districts) {
        this.districts = districts;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Prints id, name and the districts under the key name find; code is left out.
     */
    @Override
    public String toString() {
        return "CityBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", find=" + districts +
                '}';
    }

}
