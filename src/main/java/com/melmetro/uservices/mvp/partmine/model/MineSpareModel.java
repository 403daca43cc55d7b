/*
 * Describes one spare part held in the user's stock, as Gson maps it from JSON: name, brand,
 * class, model, warranty time, market value, stock count, a type code and a frozen count.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

public class MineSpareModel {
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
    @SerializedName("market_value")
    private String market_value;
    /**
     * Stock count kept as text, for example "5"; comparing it with freeze_num needs
     * Integer.parseInt first, which throws on null.
     */
    @SerializedName("stock_num")
    private String stock_num;
    /**
     * Starts at 1; because the class has a no-arg constructor, Gson keeps this 1 when the JSON has
     * no type key and overwrites it only when the key is present.
     */
    @SerializedName("type")
    private int type = 1;
    /**
     * An int, unlike stock_num which is text, so a missing key gives 0 here but null for
     * stock_num.
     */
    @SerializedName("freeze_num")
    private int freeze_num;

    public MineSpareModel() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getMarket_value() {
        return market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public String getStock_num() {
        return stock_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }

    public int getFreeze_num() {
        return freeze_num;
    }

    public void setFreeze_num(int freeze_num) {
        this.freeze_num = freeze_num;
    }

    @Override
    public String toString() {
        return "MineSpareModel{" +
                "name='" + name + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", class_name='" + class_name + '\'' +
                ", model_name='" + model_name + '\'' +
                ", warranty_time='" + warranty_time + '\'' +
                ", market_value='" + market_value + '\'' +
                ", stock_num='" + stock_num + '\'' +
                '}';
    }
}
