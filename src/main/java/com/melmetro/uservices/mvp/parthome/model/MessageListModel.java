package com.melmetro.uservices.mvp.parthome.model;

import com.google.gson.annotations.SerializedName;

/**
 * A work order message; status 1 is read.
 */
public class MessageListModel {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("service_name")
    private String service_name;
    @SerializedName("class_goods_name")
    private String class_goods_name;
    @SerializedName("option")
    private int option;
    @SerializedName("status")
    private int status;
    @SerializedName("order_id")
    private String order_id;
    @SerializedName("work_no")
    private String work_no;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getService_name() {
        return service_name;
    }

    public String getClass_goods_name() {
        return class_goods_name;
    }

    public int getOption() {
        return option;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only status has a setter, so it is the one field that can change after Gson fills the
     * object. The rest stay as parsed.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getWork_no() {
        return work_no;
    }
}
