/*
 * Gson request body for a paged sign list query: a date string plus page and pageSize. Each setter
 * returns the model so a request can be built in one chain, and an int left unset goes out as 0.
 */
package com.melmetro.uservices.mvp.partsign.model.req;

import com.google.gson.annotations.SerializedName;

public class SignListReqModel {

    @SerializedName("date")
    private String date;

    @SerializedName("page")
    private int page;

    @SerializedName("pageSize")
    private int pageSize;

    public String getDate() {
        return date;
    }

    public SignListReqModel setDate(String date) {
        this.date = date;
        return this;
    }

    public int getPage() {
        return page;
    }

    public SignListReqModel setPage(int page) {
        this.page = page;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public SignListReqModel setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
