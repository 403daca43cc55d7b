package com.melmetro.uservices.picker.bean;

import java.util.List;

/**
 * City entry from Gson. Its districts come from the JSON key "find", not "districts".
 */
public class CityBean2 {

    @d.f.c.a.SerializedName("id")
    private String id;
    @d.f.c.a.SerializedName("name")
    private String name;
    /**
     * The nested list is mapped from "find", the same key ProvinceBean2 uses for its cities.
     */
    @d.f.c.a.SerializedName("find")
    private List<DistrictBean2> districts;
    @d.f.c.a.SerializedName("code")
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

    public List<DistrictBean2> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictBean2> districts) {
        this.districts = districts;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "CityBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", find=" + districts +
                '}';
    }

}
