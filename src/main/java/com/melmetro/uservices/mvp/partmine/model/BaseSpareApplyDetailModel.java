/*
 * Describes one spare part line in a spare application's detail, as read from JSON through the
 * @SerializedName keys: name, brand, class, model, warranty, product count and market value. Every
 * field is a String, so numbers such as prod_num and market_value arrive as text and callers must
 * parse them before any arithmetic.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

public class BaseSpareApplyDetailModel {
    @SerializedName("name")
    private String name;
    @SerializedName("brand_name")
    private String brand_name;
    @SerializedName("class_name")
    private String class_name;
    @SerializedName("model_name")
    private String model_name;
    @SerializedName("warranty_time")
    private String warranty_time;
    @SerializedName("warranty_type")
    private String warranty_type;
    /**
     * Product quantity as text, for example "3"; Integer.parseInt would throw on null or on a
     * value written like "3.0".
     */
    @SerializedName("prod_num")
    private String prod_num;
    @SerializedName("market_value")
    private String market_value;

    /**
     * Gson builds instances through this no-arg constructor and then sets fields directly, so a
     * key missing from the JSON leaves that field null.
     */
    public BaseSpareApplyDetailModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getWarranty_time() {
        return warranty_time;
    }

    public void setWarranty_time(String warranty_time) {
        this.warranty_time = warranty_time;
    }

    public String getWarranty_type() {
        return warranty_type;
    }

    public void setWarranty_type(String warranty_type) {
        this.warranty_type = warranty_type;
    }

    public String getProd_num() {
        return prod_num;
    }

    public void setProd_num(String prod_num) {
        this.prod_num = prod_num;
    }

    public String getMarket_value() {
        return market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    /**
     * Prints all eight fields in declaration order; a missing value shows as the text null.
     */
    @Override
    public String toString() {
        return "BaseSpareApplyDetailModel{" +
                "name='" + name + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", class_name='" + class_name + '\'' +
                ", model_name='" + model_name + '\'' +
                ", warranty_time='" + warranty_time + '\'' +
                ", warranty_type='" + warranty_type + '\'' +
                ", prod_num='" + prod_num + '\'' +
                ", market_value='" + market_value + '\'' +
                '}';
    }
}
