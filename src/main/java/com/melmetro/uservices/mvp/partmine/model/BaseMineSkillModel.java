/*
 * Groups skills under one service: Gson fills the service id, the service name and the list of
 * MineSkillModel entries from the JSON keys given in @SerializedName, and plain accessors expose
 * them.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseMineSkillModel {
    @SerializedName("service_id")
    private String service_id;
    @SerializedName("service_name")
    private String service_name;
    /**
     * Holds the skills of this service; null when the key is missing, and an empty list when the
     * JSON array is empty.
     */
    @SerializedName("content")
    private List<MineSkillModel> content;

    public BaseMineSkillModel() {
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public List<MineSkillModel> getContent() {
        return content;
    }

    public void setContent(List<MineSkillModel> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "BaseMineSkillModel{" +
                "service_id='" + service_id + '\'' +
                ", service_name='" + service_name + '\'' +
                ", content=" + content +
                '}';
    }
}
