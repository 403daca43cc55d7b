/*
 * Describes one schedule entry as Gson maps it from JSON: a time, the schedule text, service time,
 * finished and total order counts, a colour in two forms and a remark. All fields but color_value
 * are Strings, so counts such as finsh_order and all_order come as text.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

public class MineScheduleModel {
    @SerializedName("time")
    private String time;
    @SerializedName("schedule")
    private String schedule;
    @SerializedName("service_time")
    private String service_time;
    /**
     * Finished orders as text, for example "4", read beside all_order such as "10"; a ratio of the
     * two needs both parsed first.
     */
    @SerializedName("finsh_order")
    private String finsh_order;
    @SerializedName("all_order")
    private String all_order;
    /**
     * The colour arrives twice, as text here and as the int color_value; the setters do not keep
     * them in step, so setting one leaves the other as it was.
     */
    @SerializedName("color")
    private String color;
    @SerializedName("remark")
    private String remark;
    @SerializedName("color_value")
    private int color_value;

    /**
     * Gson creates instances through this constructor, so a key missing from the JSON leaves its
     * field null or 0.
     */
    public MineScheduleModel() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getColor_value() {
        return color_value;
    }

    public void setColor_value(int color_value) {
        this.color_value = color_value;
    }

    @Override
    public String toString() {
        return "MineScheduleModel{" +
                "time='" + time + '\'' +
                ", schedule='" + schedule + '\'' +
                ", service_time='" + service_time + '\'' +
                ", finsh_order='" + finsh_order + '\'' +
                ", all_order='" + all_order + '\'' +
                ", color='" + color + '\'' +
                ", remark='" + remark + '\'' +
                ", color_value='" + color_value + '\'' +
                '}';
    }
}
