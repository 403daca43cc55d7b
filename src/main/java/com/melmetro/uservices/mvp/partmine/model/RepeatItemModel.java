package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

/**
 * A repeat mode of the batch schedule, from dict_enum.
 */
public class RepeatItemModel {
    /**
     * Both fields are read from the JSON as is. Neither has a setter.
     */
    @SerializedName("dict_id")
    private int dict_id;
    @SerializedName("dict_value")
    private String dict_value;

    public int getDict_id() {
        return dict_id;
    }

    public String getDict_value() {
        return dict_value;
    }
}
