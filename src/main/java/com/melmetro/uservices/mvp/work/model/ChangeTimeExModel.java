package com.melmetro.uservices.mvp.work.model;

import java.util.List;

/**
 * One hour slot of the service time picker: its minute values (data), and the end time, label and types
 * used when the whole slot ("不限") or one value is chosen.
 */
public class ChangeTimeExModel {
    private String name;
    /**
     * Minute values offered under this hour slot, in list order.
     */
    private List<String> data;
    /**
     * End time used when the whole slot is chosen.
     */
    private String endTime;
    private String desc;
    /**
     * type_a and type_b are passed on as set; nothing here checks their values, and both default
     * to 0.
     */
    private int type_a;
    private int type_b;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType_a() {
        return type_a;
    }

    public void setType_a(int type_a) {
        this.type_a = type_a;
    }

    public int getType_b() {
        return type_b;
    }

    public void setType_b(int type_b) {
        this.type_b = type_b;
    }
}
