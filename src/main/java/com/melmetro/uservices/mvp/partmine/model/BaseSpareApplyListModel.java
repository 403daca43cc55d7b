/*
 * Summarises one spare in an application list: the part name and its quantity spare_num, both kept
 * as JSON text.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

public class BaseSpareApplyListModel {
    @SerializedName("name")
    private String name;
    /**
     * A String, so a quantity like "2" needs parsing before it can be summed.
     */
    @SerializedName("spare_num")
    private String spare_num;

    public BaseSpareApplyListModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpare_num() {
        return spare_num;
    }

    public void setSpare_num(String spare_num) {
        this.spare_num = spare_num;
    }

    @Override
    public String toString() {
        return "BaseSpareApplyListModel{" +
                "name='" + name + '\'' +
                ", spare_num='" + spare_num + '\'' +
                '}';
    }
}
