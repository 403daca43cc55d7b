/*
 * One wallet record still awaiting settlement, mapped from JSON: process time, service content,
 * work number and order number, all Strings.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-arg one and leaves null any field whose
 * key is absent.
 */
public class MineWalletWaitAccountModel {
    @SerializedName("process_time")
    private String process_time;
    @SerializedName("service_content")
    private String service_content;
    /**
     * work_no and order_no come from separate keys and both are kept, so a record can carry a work
     * number and an order number at once.
     */
    @SerializedName("work_no")
    private String work_no;
    @SerializedName("order_no")
    private String order_no;

    public String getProcess_time() {
        return process_time;
    }

    public void setProcess_time(String process_time) {
        this.process_time = process_time;
    }

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }

    public String getWork_no() {
        return work_no;
    }

    public void setWork_no(String work_no) {
        this.work_no = work_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    @Override
    public String toString() {
        return "MineWalletWaitAccountModel{" +
                "process_time='" + process_time + '\'' +
                ", service_content='" + service_content + '\'' +
                ", work_no='" + work_no + '\'' +
                ", order_no='" + order_no + '\'' +
                '}';
    }
}
