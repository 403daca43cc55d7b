/*
 * Holds the detail of one spare application as Gson maps it from JSON: id, number, status code
 * with its description, part sum, audit suggestion, return type and the list of
 * BaseSpareApplyDetailModel lines. All scalar values are Strings, so the status is compared as
 * text.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpareApplyDetailModel {
    @SerializedName("apply_id")
    private String apply_id;
    @SerializedName("apply_num")
    private String apply_num;
    /**
     * Status as a code string, with its readable form in apply_status_desc; the two are set
     * separately, so changing one leaves the other unchanged.
     */
    @SerializedName("apply_status")
    private String apply_status;
    @SerializedName("apply_status_desc")
    private String apply_status_desc;
    /**
     * Sum of parts as text, for example "6", to be parsed before arithmetic.
     */
    @SerializedName("spare_sum")
    private String spare_sum;
    @SerializedName("audit_suggest")
    private String audit_suggest;
    /**
     * Each element describes one requested part; null if the key is missing.
     */
    @SerializedName("spare_list")
    private List<BaseSpareApplyDetailModel> spare_list;
    @SerializedName("return_type")
    private String return_type;

    /**
     * Gson builds instances through this constructor, so missing keys leave fields null.
     */
    public SpareApplyDetailModel() {
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getApply_status_desc() {
        return apply_status_desc;
    }

    public void setApply_status_desc(String apply_status_desc) {
        this.apply_status_desc = apply_status_desc;
    }

    public String getSpare_sum() {
        return spare_sum;
    }

    public void setSpare_sum(String spare_sum) {
        this.spare_sum = spare_sum;
    }

    public String getAudit_suggest() {
        return audit_suggest;
    }

    public void setAudit_suggest(String audit_suggest) {
        this.audit_suggest = audit_suggest;
    }

    public List<BaseSpareApplyDetailModel> getSpare_list() {
        return spare_list;
    }

    public void setSpare_list(List<BaseSpareApplyDetailModel> spare_list) {
        this.spare_list = spare_list;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    /**
     * Prints the fields for logging, but return_type is not part of the output.
     */
    @Override
    public String toString() {
        return "SpareApplyDetailModel{" +
                "apply_id='" + apply_id + '\'' +
                ", apply_num='" + apply_num + '\'' +
                ", apply_status='" + apply_status + '\'' +
                ", apply_status_desc='" + apply_status_desc + '\'' +
                ", spare_sum='" + spare_sum + '\'' +
                ", audit_suggest='" + audit_suggest + '\'' +
                ", spare_list=" + spare_list +
                '}';
    }
}
