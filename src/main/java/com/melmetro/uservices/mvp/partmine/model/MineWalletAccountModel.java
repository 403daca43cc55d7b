/*
 * One settled wallet record as mapped from JSON: finish time, service content, amount, remark and
 * work number, all kept as Strings with plain accessors.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

public class MineWalletAccountModel {
    @SerializedName("finish_time")
    private String finish_time;
    @SerializedName("service_content")
    private String service_content;
    /**
     * Money as text, for example "35.00"; sums need parsing, and Double.parseDouble throws on
     * null.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("remark")
    private String remark;
    @SerializedName("work_no")
    private String work_no;

    /**
     * Gson uses this no-arg constructor, so any key missing in the JSON leaves its field null.
     */
    public MineWalletAccountModel() {
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWork_no() {
        return work_no;
    }

    public void setWork_no(String work_no) {
        this.work_no = work_no;
    }

    /**
     * The printed label reads BaseMineWalletModel, so log lines for this class carry that prefix
     * rather than the class name.
     */
    @Override
    public String toString() {
        return "BaseMineWalletModel{" +
                "finish_time='" + finish_time + '\'' +
                ", service_content='" + service_content + '\'' +
                ", amount='" + amount + '\'' +
                ", remark='" + remark + '\'' +
                ", work_no='" + work_no + '\'' +
                '}';
    }
}
