package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

/**
 * A settlement of the wallet: the amount for the work orders of a period.
 */
public class MineWalletModel {
    @SerializedName("id")
    private String id;
    @SerializedName("cost_time")
    private String cost_time;
    /**
     * amount and work_num are strings, not numbers. Parse them before summing, and expect null
     * when the key is absent.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("work_num")
    private String work_num;
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("end_time")
    private String end_time;

    public String getId() {
        return id;
    }

    public String getCost_time() {
        return cost_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getWork_num() {
        return work_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
