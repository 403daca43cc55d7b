package com.melmetro.uservices.mvp.partworkbench.model;

import com.google.gson.annotations.SerializedName;

/**
 * A technician offered for an assignment, with distance, schedule and load; checked 1 when picked.
 */
public class OrderDetailAssignTecModel {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("lat")
    private String lat;
    @SerializedName("lon")
    private String lon;
    @SerializedName("distance")
    private String distance;
    @SerializedName("worktime")
    private String worktime;
    @SerializedName("schedule")
    private String schedule;
    @SerializedName("finsh_order")
    private String finsh_order;
    @SerializedName("all_order")
    private String all_order;
    @SerializedName("is_service_radius")
    private int is_service_radius;
    @SerializedName("is_service_skill")
    private int is_service_skill;
    @SerializedName("is_service_work")
    private int is_service_work;
    @SerializedName("checked")
    private int checked;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getFinsh_order() {
        return finsh_order;
    }

    public void setFinsh_order(String finsh_order) {
        this.finsh_order = finsh_order;
    }

    public String getAll_order() {
        return all_order;
    }

    public void setAll_order(String all_order) {
        this.all_order = all_order;
    }

    public int getIs_service_radius() {
        return is_service_radius;
    }

    public void setIs_service_radius(int is_service_radius) {
        this.is_service_radius = is_service_radius;
    }

    public int getIs_service_skill() {
        return is_service_skill;
    }

    public void setIs_service_skill(int is_service_skill) {
        this.is_service_skill = is_service_skill;
    }

    public int getIs_service_work() {
        return is_service_work;
    }

    public void setIs_service_work(int is_service_work) {
        this.is_service_work = is_service_work;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
