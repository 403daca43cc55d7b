package com.melmetro.uservices.mvp.partsign.model.req;

import d.f.c.a.c_2;

/**
 * Paging request for sign records. Each setter returns this, so a request can be built in one
 * chained expression.
 */
public class SignListReqModel {

    @c_2("date")
    private String date;

    @c_2("page")
    private int page;

    @c_2("pageSize")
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
