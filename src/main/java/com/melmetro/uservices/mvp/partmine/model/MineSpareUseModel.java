package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

/**
 * A spare part used on a work order.
 */
public class MineSpareUseModel {
    @SerializedName("name")
    private String name;
    @SerializedName("brand_name")
    private String brand_name;
    @SerializedName("model_name")
    private String model_name;
    @SerializedName("class_name")
    private String class_name;
    /**
     * use_time and warranty_time stay as the server's strings. Parse them before comparing,
     * because string order need not follow time order.
     */
    @SerializedName("use_time")
    private String use_time;
    @SerializedName("warranty_time")
    private String warranty_time;
    /**
     * Both order_no and work_no are kept. A missing one is null rather than empty.
     */
    @SerializedName("order_no")
    private String order_no;
    @SerializedName("work_no")
    private String work_no;

    public String getName() {
        return name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getWarranty_time() {
        return warranty_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getWork_no() {
        return work_no;
    }
}
