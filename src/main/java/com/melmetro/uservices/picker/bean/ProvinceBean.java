/*
 * Top level of the province, city and district tree that Gson builds from JSON: id, name, code and
 * the cities under the key find, the same key each CityBean uses for its districts.
 */
package com.melmetro.uservices.picker.bean;

import java.util.List;

public class ProvinceBean {

    @com.google.gson.annotations.SerializedName("id")
    private String id;
    @com.google.gson.annotations.SerializedName("name")
    private String name;
    /**
     * The field is called cities, but Gson reads and writes it under the key find.
     */
    @com.google.gson.annotations.SerializedName("find")
    private List<CityBean> cities;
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

    public List<CityBean> getCities() {
        return cities;
    }

    public void setCities(List<CityBean> find) {
        this.cities = find;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Unlike CityBean's toString, this one includes code.
        return "ProvinceBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", find=" + cities +
                '}';
    }


}
