package com.melmetro.uservices.mvp.inventory.model;

/**
 * A product of a stock count: book number (num), counted number (real_num) and their difference (calc_num).
 */
public class InventoryGoodModel {
    private String id;
    private String prod_name;
    /**
     * Text, unlike the double counts below.
     */
    private String prod_num;
    private String prod_model;
    private String prod_brand_name;
    /**
     * Doubles, so counts may be fractional.
     */
    private double num;
    private double real_num;
    /**
     * Stored, not computed from num and real_num. With num 10 and real_num 8, it keeps whatever
     * was last set until it is set again.
     */
    private double calc_num;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getProd_num() {
        return prod_num;
    }

    public void setProd_num(String prod_num) {
        this.prod_num = prod_num;
    }

    public String getProd_model() {
        return prod_model;
    }

    public void setProd_model(String prod_model) {
        this.prod_model = prod_model;
    }

    public String getProd_brand_name() {
        return prod_brand_name;
    }

    public void setProd_brand_name(String prod_brand_name) {
        this.prod_brand_name = prod_brand_name;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public double getReal_num() {
        return real_num;
    }

    public void setReal_num(double real_num) {
        this.real_num = real_num;
    }

    public double getCalc_num() {
        return calc_num;
    }

    public void setCalc_num(double calc_num) {
        this.calc_num = calc_num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
