/*
 * Pairs a work order number with an interaction type, both under explicit serialized names; values
 * arrive through the two-argument constructor or the void setters, which don't chain.
 */
package com.melmetro.uservices.db.model;

import com.google.gson.annotations.SerializedName;

public class ImageModelEx {

    /**
     * 工单number
     */
    @SerializedName("work_no")
    private String work_no;

    /**
     * 交互类型
     */
    @SerializedName("type")
    private int type;

    public ImageModelEx() {
    }

    public ImageModelEx(String work_no, int type){
        this.work_no = work_no;
        this.type = type;
    }

    public String getWork_no() {
        return work_no;
    }

    public void setWork_no(String work_no) {
        this.work_no = work_no;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
