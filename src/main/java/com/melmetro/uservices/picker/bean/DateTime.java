/*
 * Holds one entry of a service day: a name, the is_check flag kept as an int, and the list of time
 * strings under the JSON key time. OrderServiceTime carries a list of these entries.
 */
package com.melmetro.uservices.picker.bean;

import java.util.List;

public class DateTime {
    @com.google.gson.annotations.SerializedName("name")
    private String name;
    @com.google.gson.annotations.SerializedName("is_check")
    private int isCheck;
    @com.google.gson.annotations.SerializedName("time")
    private List<String> times;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gson leaves this at 0, the int default, when is_check is absent from the JSON.
     */
    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int is_check) {
        this.isCheck = is_check;
    }

    public List<String> getTimes() {
        return times;
    }

    public void setTimes(List<String> time) {
        this.times = time;
    }

    @Override
    public String toString() {
        return "DateTime{" +
                "name='" + name + '\'' +
                ", is_check=" + isCheck +
                ", time=" + times +
                '}';
    }
}
