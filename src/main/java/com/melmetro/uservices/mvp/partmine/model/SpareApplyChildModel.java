package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A spare part (product) of a class in the spare lists; passed whole in Intents.
 */
public class SpareApplyChildModel implements Serializable {
    /**
     * Every field is a String or a primitive, which keeps the whole class Serializable for
     * Intents. A field of a non-serializable type would make putting it into an Intent fail at run
     * time.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("prod_no")
    private String prod_no;
    @SerializedName("class_id")
    private String class_id;
    @SerializedName("brand_id")
    private String brand_id;
    @SerializedName("brand_name")
    private String brand_name;
    @SerializedName("model_name")
    private String model_name;
    @SerializedName("unit")
    private String unit;
    /**
     * market_value and average_cost_price are strings and must be parsed before any arithmetic.
     */
    @SerializedName("market_value")
    private String market_value;
    @SerializedName("average_cost_price")
    private String average_cost_price;
    @SerializedName("other_info")
    private String other_info;
    /**
     * stock is a double while freeze_num is an int, so stock may be fractional. Keep that in mind
     * when comparing the two.
     */
    @SerializedName("stock")
    private double stock;
    @SerializedName("freeze_num")
    private int freeze_num;
    /**
     * is_defective_product is an int flag, not a boolean, as sent in the JSON.
     */
    @SerializedName("is_defective_product")
    private int is_defective_product;

    /**
     * Unlike the other models, every field here has a setter, so an instance can also be built or
     * edited without Gson.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProd_no() {
        return prod_no;
    }

    public void setProd_no(String prod_no) {
        this.prod_no = prod_no;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMarket_value() {
        return market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public String getAverage_cost_price() {
        return average_cost_price;
    }

    public void setAverage_cost_price(String average_cost_price) {
        this.average_cost_price = average_cost_price;
    }

    public String getOther_info() {
        return other_info;
    }

    public void setOther_info(String other_info) {
        this.other_info = other_info;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public int getFreeze_num() {
        return freeze_num;
    }

    public void setFreeze_num(int freeze_num) {
        this.freeze_num = freeze_num;
    }

    public int getIs_defective_product() {
        return is_defective_product;
    }

    public void setIs_defective_product(int is_defective_product) {
        this.is_defective_product = is_defective_product;
    }
}
