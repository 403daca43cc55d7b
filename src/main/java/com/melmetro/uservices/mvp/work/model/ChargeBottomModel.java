/*
 * Holds the totals and payment options shown at the bottom of a charge screen. wxPay, aliPay and
 * edit_money are int values; the three amounts are doubles with no arithmetic linking them here.
 * Most setters return this for chaining; setEdit_money returns void.
 */
package com.melmetro.uservices.mvp.work.model;

public class ChargeBottomModel {
    /**
     * Only stored and returned here; what each value means is decided by callers.
     */
    private int wxPay;
    private int aliPay;
    private int edit_money;

    public int getWxPay() {
        return wxPay;
    }

    public ChargeBottomModel setWxPay(int wxPay) {
        this.wxPay = wxPay;
        return this;
    }

    public int getAliPay() {
        return aliPay;
    }

    public ChargeBottomModel setAliPay(int aliPay) {
        this.aliPay = aliPay;
        return this;
    }

    private double total;
    private double receivable;
    private double real;
    private String payMothed;
    /**
     * Payment status, kept as a string.
     */
    private String status;//付款状态

    /**
     * Leaves numeric fields at 0 and strings null until setters run.
     */
    public ChargeBottomModel(){

    }

    public double getTotal() {
        return total;
    }

    public ChargeBottomModel setTotal(double total) {
        this.total = total;
        return this;
    }

    public double getReceivable() {
        return receivable;
    }

    public ChargeBottomModel setReceivable(double receivable) {
        this.receivable = receivable;
        return this;
    }

    public double getReal() {
        return real;
    }

    public ChargeBottomModel setReal(double real) {
        this.real = real;
        return this;
    }

    public String getPayMothed() {
        return payMothed;
    }

    public ChargeBottomModel setPayMothed(String payMothed) {
        this.payMothed = payMothed;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public ChargeBottomModel setStatus(String status) {
        this.status = status;
        return this;
    }

    public int getEdit_money() {
        return edit_money;
    }

    /**
     * Unlike the other setters it returns void, so it cannot be chained.
     */
    public void setEdit_money(int edit_money) {
        this.edit_money = edit_money;
    }
}
