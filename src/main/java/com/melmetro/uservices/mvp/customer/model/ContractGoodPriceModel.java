/*
 * Plain holder for one contract item's quantity, tax, exchange rate, discount and derived prices,
 * exposed through getters and setters. It computes nothing itself, so keeping the derived figures
 * consistent with quantity, price, tax and discount is left to whoever sets them.
 */
package com.melmetro.uservices.mvp.customer.model;

public class ContractGoodPriceModel {
    /**
     * The string ids stay null until set, while every numeric field starts at 0, so an amount that
     * was never set reads back as 0.
     */
    private String product_id;
    private String id;
    //数量
    private double num=0;
    //税率
    private double tax=0;
    //汇率
    private double rate=0;
    private double price=0;
    //价格折扣
    private double discount=0;
    //折扣率后的价格
    private double after_price=0;
    //折后的外币价格
    private double hl_price=0;
    //未折扣不含税单价
    private double untaxedPrice=0;
    //折扣不含税单价
    private double discountUntaxedPrice=0;
    //总计
    private double total_price=0;
    //税金
    private double tax_amount=0;
    //折后含税总金额
    private double totalAfterTax =0;


    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }
    /**
     * Integer overload so whole counts can be passed directly; the value is widened to double.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Setters only store their value; changing num or price does not refresh total_price,
     * tax_amount or totalAfterTax.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount() {
        // Because -0.0 == 0 holds, the comparison only turns -0.0 into 0; every other value, NaN
        // included, is returned as stored.
        return discount==0?0:discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getAfter_price() {
        return after_price;
    }

    public void setAfter_price(double after_price) {
        this.after_price = after_price;
    }

    public double getUntaxedPrice() {
        return untaxedPrice;
    }

    public void setUntaxedPrice(double untaxedPrice) {
        this.untaxedPrice = untaxedPrice;
    }

    public double getDiscountUntaxedPrice() {
        return discountUntaxedPrice;
    }

    public void setDiscountUntaxedPrice(double discountUntaxedPrice) {
        this.discountUntaxedPrice = discountUntaxedPrice;
    }

    public double getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(double tax_amount) {
        this.tax_amount = tax_amount;
    }

    public double getTotalAfterTax() {
        return totalAfterTax;
    }

    public void setTotalAfterTax(double totalAfterTax) {
        this.totalAfterTax = totalAfterTax;
    }

    public double getHl_price() {
        return hl_price;
    }

    public void setHl_price(double hl_price) {
        this.hl_price = hl_price;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
