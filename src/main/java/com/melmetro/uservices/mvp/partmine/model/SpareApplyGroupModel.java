/*
 * One class of spare parts with its name, id and the SpareApplyChildModel goods listed under it,
 * as Gson maps them from JSON.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, Java serialization writes goods_list along with the group, so its elements
 * must be serializable too.
 */
public class SpareApplyGroupModel implements Serializable {
    @SerializedName("class_name")
    private String class_name;
    @SerializedName("class_id")
    private String class_id;
    /**
     * Holds the same SpareApplyChildModel type that ShopCart adds and matches by id.
     */
    @SerializedName("goods_list")
    private List<SpareApplyChildModel> goods_list;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public List<SpareApplyChildModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<SpareApplyChildModel> goods_list) {
        this.goods_list = goods_list;
    }

    @Override
    public String toString() {
        return "SpareApplyGroupModel{" +
                "class_name='" + class_name + '\'' +
                ", class_id='" + class_id + '\'' +
                ", goods_list=" + goods_list +
                '}';
    }
}
